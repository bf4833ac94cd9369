/*
 * Wraps one default Realm instance, opened when the singleton is first created, behind the queries
 * and writes used across the app. Reads return live managed objects or RealmResults that follow
 * later changes. Each write opens its own transaction, either with begin and commit or with
 * executeTransaction, so callers must not already be inside a transaction on this instance. Like
 * any Realm instance, it belongs to the thread that first called getInstance.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.CallLog;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.model.realms.UserStatuses;

import app.model.utils.MessageTypes;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

/**
 * The local store: reads and writes over the Realm.
 */
public class DataManager {
    private static DataManager instance;
    private final Realm realm = Realm.getDefaultInstance();

    public static DataManager getInstance() {
        if (instance == null) instance = new DataManager();
        return instance;
    }

    public User getUser(String uid) {
        return realm.where(User.class).equalTo("uid", uid).findFirst();
    }

    public CallEntry getChat(String uid) {
        return realm.where(CallEntry.class).equalTo("uid", uid).findFirst();
    }

    public RealmResults<CallEntry> getChats() {
        return realm.where(CallEntry.class).findAll();
    }

    public MediaMessage getMessage(String messageId) {
        return realm.where(MediaMessage.class).equalTo("messageId", messageId).findFirst();
    }

    /** Writes the receipt, reading or deletion that the server reports for a message. */
    public void updateMessageStatus(String messageId, int status, boolean read) {
        MediaMessage message = getMessage(messageId);
        realm.beginTransaction();
        message.setStatus(status);
        message.setRead(read);
        realm.commitTransaction();
    }

    public RealmResults<CallLog> getAllCalls() {
        return realm.where(CallLog.class).findAll();
    }

    public void deleteCalls(List<CallLog> calls) {
        realm.executeTransaction(r -> { for (CallLog call : calls) call.deleteFromRealm(); });
    }

    /** The other users' statuses (live), unseen ones first, as the status page's headers expect. */
    public RealmResults<UserStatuses> getAllUserStatuses() {
        // An ascending sort on the boolean places false rows before true ones. The notEqualTo
        // filter leaves out the current user's own row.
        return realm.where(UserStatuses.class).notEqualTo("userId", SessionUtils.getUid()).sort("areAllSeen").findAll();
    }

    public UserStatuses getUserStatuses(String uid) {
        return realm.where(UserStatuses.class).equalTo("userId", uid).findFirst();
    }

    public void addStatus(String uid, Status status) {
        UserStatuses statuses = getUserStatuses(uid);
        // A new UserStatuses stays unmanaged until copyToRealmOrUpdate stores it inside the
        // transaction. For an existing one, the add inside the transaction writes straight to the
        // stored list.
        if (statuses == null) statuses = new UserStatuses(uid);
        realm.beginTransaction();
        statuses.getStatuses().add(status);
        // Upserts by the userId primary key, storing the appended status along with the list.
        realm.copyToRealmOrUpdate(statuses);
        realm.commitTransaction();
    }

    public void setStatusesSeen(String uid) {
        realm.beginTransaction();
        // Requires that a UserStatuses row already exists for the uid. addStatus is what creates
        // one.
        getUserStatuses(uid).setAreAllSeen(true);
        realm.commitTransaction();
    }

    /** The photos and videos of a chat, live. */
    public RealmResults<MediaMessage> getMediaInChat(String chatId) {
        return realm.where(MediaMessage.class).equalTo("chatId", chatId)
                .in("type", new Integer[]{MessageTypes.IMAGE, MessageTypes.VIDEO}).findAll();
    }

    /** Removes a message from the local store and, when asked, its media file. */
    public void deleteMessage(String chatId, String messageId, boolean deleteMediaFromLocalStorage) {
        MediaMessage message = getMessage(messageId);
        // The local path is read before the row is deleted, because a deleted Realm object can no
        // longer be accessed.
        if (deleteMediaFromLocalStorage) new File(message.getLocalPath()).delete();
        realm.executeTransaction(r -> message.deleteFromRealm());
    }

    /** The contacts: users that are neither groups nor broadcast lists. */
    public RealmResults<User> getContacts() {
        return realm.where(User.class).equalTo("isGroupBool", false).equalTo("isBroadcastBool", false).findAll();
    }

    public void setChatMuted(String uid, boolean muted) {
        realm.executeTransaction(r -> getChat(uid).setMuted(muted));
    }

    /** Deletes a chat's entry and its user (a group or a broadcast list). */
    public void deleteChat(String uid) {
        // Both lookups run before the transaction. A missing chat entry is allowed, but the user
        // row must exist.
        CallEntry chat = getChat(uid);
        User user = getUser(uid);
        realm.beginTransaction();
        if (chat != null) chat.deleteFromRealm();
        user.deleteFromRealm();
        realm.commitTransaction();
    }
}
