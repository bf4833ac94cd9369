/*
 * Copies a server-side status change of a single message into the local store, taking the snapshot
 * key as the message id.
 */
package app.fragments;

import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.DataManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Follows a chat's last message on the server (chatMessages/{chat}/{message}): a new status there,
 * such as 3 for deleted, goes into the local message, and the row follows.
 */
class LastSeenListener implements ValueEventListener {
    final ChatsFragment owner;

    LastSeenListener(ChatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Integer status = dataSnapshot.child("status").getValue(Integer.class);
        MediaMessage message = DataManager.getInstance().getMessage(dataSnapshot.getKey());
        // Skips a missing status, a message that is not stored locally, and an unchanged status.
        // The Integer unboxes for the comparison, so 3 against 3 counts as equal. The local read
        // flag is kept as it is.
        if (status == null || message == null || status == message.getStatus()) return;
        DataManager.getInstance().updateMessageStatus(message.getMessageId(), status, message.isRead());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
