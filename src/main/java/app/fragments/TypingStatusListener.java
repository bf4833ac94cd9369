/*
 * Listens to a Firebase value that holds one user's typing state, and shows it in that user's row
 * of ChatsFragment's conversation list. The user id is the key of the parent of the changed node.
 * The row is found with indexOf on a CallEntry that carries only that uid, so the match depends on
 * how CallEntry equality is defined. A status of 1 shows "typing" and 2 shows "recording". Any
 * other value clears the state and brings the last message line back.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.SessionUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.adapters.ConversationAdapter;
import app.model.utils.MessageTypes;

class TypingStatusListener implements ValueEventListener {
    final ChatsFragment owner;

    TypingStatusListener(ChatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A missing value returns early, which also keeps the Integer from being unboxed from
        // null.
        if (dataSnapshot.getValue() == null) return;
        int status = dataSnapshot.getValue(Integer.class);
        String userId = dataSnapshot.getRef().getParent().getKey();

        CallEntry callEntry = new CallEntry();
        callEntry.setUid(userId);
        int pos = owner.chats.indexOf(callEntry);
        // A user with no row in the chat list is ignored.
        if (pos == -1) return;

        ConversationAdapter.ConversationViewHolder viewHolder = (ConversationAdapter.ConversationViewHolder) owner.chatsRecyclerView.findViewHolderForAdapterPosition(pos);

        //put the status in a map, where an off-screen row finds it when it is bound
        owner.chatsAdapter.getTypingStatuses().put( callEntry.getUid(), status);

        //if the view holder is not visible, mark the row changed (a cached one is not bound again) and return
        if (viewHolder == null) {
            owner.chatsAdapter.notifyItemChanged(pos);
            return;
        }


        TextView typingDisplayTv = viewHolder.typingText;
        TextView lastMessageTv = viewHolder.messageText;
        ImageView arrowImageView = viewHolder.statusIcon;
        // While typing or recording, the typing text replaces both the last message text and the
        // status icon.
        if (status == 1 || status == 2) {
            lastMessageTv.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            typingDisplayTv.setVisibility(View.VISIBLE);

            if (status == 1)
                typingDisplayTv.setText(owner.getResources().getString(R.string.typing));
            else  if(status==2)
                typingDisplayTv.setText(owner.getResources().getString(R.string.recording));
            else return;

        } else {
            // Any other status removes the stored entry, so a row bound later will not show a
            // stale typing label.
            owner.chatsAdapter.getTypingStatuses().remove(callEntry.getUid());
            typingDisplayTv.setVisibility(View.GONE);
            lastMessageTv.setVisibility(View.VISIBLE);

            //show arrow shape if not typing and the last message was sent by the current user


            MediaMessage message = owner.chats.get(pos).getLastMessage();
            // No arrow is shown for a missing last message, for type 9999, or for types where
            // MessageTypes.hasNoStatus is true.
            if (message != null && message.getType() != 9999) {
                if (!MessageTypes.hasNoStatus(message.getType())) {
                    String from = message.getSenderId();
                    String myUid = SessionUtils.getUid();
                    // The arrow is shown only when the current session's uid sent the last
                    // message.
                    if (from.equals(myUid))
                        arrowImageView.setVisibility(View.VISIBLE);
                }
            }



        }


    }

    /**
     * Cancelled reads are ignored, so the row keeps whatever it last showed.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
