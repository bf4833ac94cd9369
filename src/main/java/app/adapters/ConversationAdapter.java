/*
 * Renders the chat list from live Realm results, one CallEntry per row. Typing state is kept
 * outside the store in typingStatuses: callers fill it, then push the change to the screen with
 * updateChat. A store change instead redraws every row through changeListener, which is registered
 * only with autoUpdate and only while attached. Binding decides for each row between the last
 * message and a typing line, and whether a status icon applies.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.utils.MessageTypes;
import app.model.utils.PresenceText;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.utils.ChatOpener;
import com.devlomi.fireapp.utils.SessionUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat list: a row per chat with its name, its last message (or who is typing) and, for my own
 * last message, its sent, received or read icon. A tap opens the chat. With autoUpdate it redraws
 * itself, while attached, when the local store changes.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {
    private final RealmResults<CallEntry> chats;
    private final Context context;
    /**
     * Maps a chat uid to its typing status. Only 1 and 2 show as typing; any other value shows the
     * last message.
     */
    private final Map<String, Integer> typingStatuses = new HashMap<>();
    private final boolean autoUpdate;
    private final RealmChangeListener<RealmResults<CallEntry>> changeListener = results -> notifyDataSetChanged();

    public ConversationAdapter(RealmResults<CallEntry> chats, boolean autoUpdate, Context context) {
        this.chats = chats;
        this.autoUpdate = autoUpdate;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate) chats.addChangeListener(changeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        chats.removeChangeListener(changeListener);
    }

    public Map<String, Integer> getTypingStatuses() {
        // Returns the live map, not a copy, so a write to it shows at the next bind of that row.
        return typingStatuses;
    }

    public void updateChat(String uid) {
        CallEntry chat = new CallEntry();
        chat.setUid(uid);
        // Looks the row up with a probe entry that holds only the uid. A result of -1 means the
        // chat isn't listed, and nothing is redrawn.
        int position = chats.indexOf(chat);
        if (position != -1) notifyItemChanged(position);
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        final CallEntry chat = chats.get(position);
        // Falls back to the raw uid when the chat has no user record.
        holder.nameText.setText(chat.getUser() == null ? chat.getUid() : chat.getUser().getUserName());

        MediaMessage message = chat.getLastMessage();
        // A last message of type 9999 counts as none, which leaves the text empty and the icon
        // hidden.
        boolean hasMessage = message != null && message.getType() != 9999;
        // Status 3 replaces the content with the deleted notice.
        holder.messageText.setText(!hasMessage ? "" : message.getStatus() == 3 ? context.getString(R.string.message_deleted) : message.getContent());

        Integer typing = typingStatuses.get(chat.getUid());
        boolean isTyping = typing != null && (typing == 1 || typing == 2);
        if (isTyping) holder.typingText.setText(PresenceText.getText(context, typing));
        holder.typingText.setVisibility(isTyping ? View.VISIBLE : View.GONE);
        holder.messageText.setVisibility(isTyping ? View.GONE : View.VISIBLE);

        // The icon shows only for my own last message, and only when it is not deleted, not media
        // and not a group event, and nobody is typing. For example, my unread text message with
        // status 2 gets the received icon.
        boolean showStatus = !isTyping && hasMessage && message.getStatus() != 3
                && !MessageTypes.isMediaType(message.getType()) && !MessageTypes.hasNoStatus(message.getType())
                && message.getSenderId().equals(SessionUtils.getUid());
        holder.statusIcon.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        if (showStatus) {
            // The read flag wins over the status value. After that, status 2 means received and
            // every other status means sent.
            holder.statusIcon.setImageResource(message.isRead() ? R.drawable.ic_message_read
                    : message.getStatus() == 2 ? R.drawable.ic_message_received : R.drawable.ic_message_sent);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat by its uid. The listener is set again on every bind, so a
                // recycled row opens the chat it now shows.
                new ChatOpener(context).open(0, chat.getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public TextView messageText;
        public TextView typingText;
        public ImageView statusIcon;

        ConversationViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            messageText = itemView.findViewById(R.id.tv_last_message);
            typingText = itemView.findViewById(R.id.tv_typing_stat);
            statusIcon = itemView.findViewById(R.id.img_message_status);
        }
    }
}
