/*
 * Redraws every chat row whenever the watched Realm results change.
 */
package app.fragments;

import com.devlomi.fireapp.model.realms.CallEntry;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Redraws the chat list when the local store changes.
 */
class ChatsListener implements RealmChangeListener<RealmResults<CallEntry>> {
    final ChatsFragment owner;

    ChatsListener(ChatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(RealmResults<CallEntry> chats) {
        // owner.chatsAdapter must be set before the first change arrives, or this call throws.
        owner.chatsAdapter.notifyDataSetChanged();
    }
}
