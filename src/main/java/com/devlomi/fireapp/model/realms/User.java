/*
 * Stores any chat party as a Realm object keyed by uid. The isGroupBool and isBroadcastBool flags
 * let queries tell contacts from groups and broadcast lists without following links. The group and
 * broadcast setters keep each flag equal to whether its link is set, so the flags should only
 * change through them. Parcelling writes the eight contact fields in a fixed order, and the
 * CREATOR reads them back in that same order.
 */
package com.devlomi.fireapp.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A contact, a group (with its RealmGroup) or a broadcast list (with its Broadcast). A parcel
 * carries the contact fields, not the group or broadcast.
 */
public class User extends RealmObject implements Parcelable {
    @PrimaryKey
    private String uid;
    private String userName;
    private String phone;
    private String status;
    private String photo;
    private String thumbImg;
    private String userLocalPhoto;
    private boolean blocked;
    /**
     * DataManager.getContacts filters on this field and on isBroadcastBool by name, so renaming
     * either one changes what that query matches.
     */
    private boolean isGroupBool;
    private boolean isBroadcastBool;
    private RealmGroup group;
    private Broadcast broadcast;

    public User() {
    }

    /**
     * Used for members known only by uid. GroupManager passes either the uid again or null as the
     * name.
     */
    public User(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getUserLocalPhoto() {
        return userLocalPhoto;
    }

    public void setUserLocalPhoto(String userLocalPhoto) {
        this.userLocalPhoto = userLocalPhoto;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isGroupBool() {
        return isGroupBool;
    }

    public boolean isBroadcastBool() {
        return isBroadcastBool;
    }

    public RealmGroup getGroup() {
        return group;
    }

    public void setGroup(RealmGroup group) {
        this.group = group;
        // The flag follows the link only when the link is assigned through this setter. Setting
        // the group field any other way leaves the flag as it was.
        isGroupBool = group != null;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
        isBroadcastBool = broadcast != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(status);
        dest.writeString(photo);
        dest.writeString(thumbImg);
        dest.writeString(userLocalPhoto);
        // A boolean travels as an int: 1 for blocked, 0 otherwise. It is read back by comparing
        // with 1.
        dest.writeInt(blocked ? 1 : 0);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first read gives the uid and the
            // second the name, matching writeToParcel.
            User user = new User(in.readString(), in.readString());
            user.phone = in.readString();
            user.status = in.readString();
            user.photo = in.readString();
            user.thumbImg = in.readString();
            user.userLocalPhoto = in.readString();
            user.blocked = in.readInt() == 1;
            return user;
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
