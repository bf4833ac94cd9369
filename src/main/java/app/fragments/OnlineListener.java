/*
 * Applies the recipient side's status and read flag to the local message whose id is the snapshot
 * key.
 */
package app.fragments;

import com.devlomi.fireapp.utils.DataManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the recipient's copy of my last message (userMessages/{recipient}/{message}): its receipt
 * status and read flag go into the local message, and the row follows.
 */
class OnlineListener implements ValueEventListener {
    final ChatsFragment owner;

    OnlineListener(ChatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Integer status = dataSnapshot.child("status").getValue(Integer.class);
        // Without a status there is nothing to apply, so the read flag is never written on its
        // own.
        if (status == null) return;
        Boolean read = dataSnapshot.child("read").getValue(Boolean.class);
        // A missing or null read value counts as unread.
        DataManager.getInstance().updateMessageStatus(dataSnapshot.getKey(), status, read != null && read);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
