/*
 * Listens to one typingStat/{group}/{member} node for each member other than the current user,
 * with this object as the listener for all of them. Each change updates a set of currently active
 * members, so the stop callback fires only when the last active member goes quiet. Calling stop
 * removes every listener.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches the typing status of a group's other members (typingStat/{group}/{member}) and tells the
 * callback who types or records, and when nobody does any more.
 */
public class GroupTypingHandler implements ValueEventListener {
    private final String groupUid;
    private final Callback callback;
    private final ListenerManager listenerManager = new ListenerManager();
    private final Set<String> typingMembers = new HashSet<>();

    public GroupTypingHandler(List<String> memberIds, String groupUid, Callback callback) {
        this.groupUid = groupUid;
        this.callback = callback;
        for (String memberId : memberIds) {
            if (memberId.equals(SessionUtils.getUid())) continue;
            listenerManager.addListener(FirebaseRefs.rootRef.child("typingStat").child(groupUid).child(memberId), this);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String memberId = dataSnapshot.getKey();
        Integer status = dataSnapshot.getValue(Integer.class);
        // Values 1 and 2 count as active and are passed to the callback unchanged. null or any
        // other value counts as stopped.
        if (status != null && (status == 1 || status == 2)) {
            typingMembers.add(memberId);
            callback.onTypingStatusChanged(status, groupUid, DataManager.getInstance().getUser(memberId));
        } else if (typingMembers.remove(memberId) && typingMembers.isEmpty()) {
            callback.onTypingStopped(groupUid);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    public void stop() {
        listenerManager.removeAll();
    }

    public interface Callback {
        void onTypingStatusChanged(int status, String uid, User user);

        void onTypingStopped(String chatId);
    }
}
