package app.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.ConversationAdapter;
import app.model.utils.MessageTypes;
import app.model.utils.PresenceText;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupTypingHandler;
import com.devlomi.fireapp.utils.ListenerManager;
import com.devlomi.fireapp.utils.SessionUtils;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list screen. Every remote listener is added in onResume and undone in onPause, so any new attach path
 * must go through listenerManager or groupTypingHandlers, or onPause will never remove it.
 */
public class ChatsFragment extends BaseListFragment implements GroupTypingHandler.Callback {

    RecyclerView chatsRecyclerView;

    LinearLayoutManager layoutManager;

    ConversationAdapter chatsAdapter;

    /**
     * Backs the adapter and the indexOf lookups in the typing callbacks, so list indices are used
     * directly as adapter positions.
     */
    RealmResults<CallEntry> chats;
    ValueEventListener typingListener;
    ValueEventListener onlineListener;
    ValueEventListener lastSeenListener;
    RealmChangeListener<RealmResults<CallEntry>> chatsListener;

    ListenerManager listenerManager;

    AdView adView;

    /**
     * Created lazily on the first typing-enabled group and left null when there is none, which is
     * why onPause checks for null.
     */
    List<GroupTypingHandler> groupTypingHandlers;

    public ChatsFragment() {
        // Required empty public constructor
    }

    /**
     * All refs share the one lastSeenListener instance. Each eligible chat gets one ref, built
     * from the chat uid and its last message id.
     */
    private void attachLastSeenListeners() {
        //attaching the listener to the last message in the list , because we are only interested in that one as it is the one that is displayed
        for (CallEntry chat : chats) {
            MediaMessage message = chat.getLastMessage();

            //ignore chats without a user, broadcast chats, null messages and deleted messages
            if (chat.getUser() == null || chat.getUser().isBroadcastBool() || message == null
                    || message.getType() == 9999 || message.getStatus() == 3)
                continue;

            // Because the path depends on the last message id, a new last message needs a fresh
            // attach.
            DatabaseReference lastSeenRef = FirebaseRefs.chatMessagesRef.child(chat.getUid()).child(message.getMessageId());

            listenerManager.addListener(lastSeenRef, lastSeenListener);

        }
    }


    /**
     * Groups with typing enabled get their own handler. Everything else, including groups with
     * typing disabled, gets a plain typingStat listener.
     */
    private void attachTypingListeners() {

        //if we are logged-out
        if (SessionUtils.getUid() == null) return;

        //typingStat --> {uid} --> {currentUserId}
        // here we attach a listener for all chats to see if the user is writing
        // for group chat ,we will get each member and we register a listener

        for (CallEntry chat : chats) {
            User user = chat.getUser();

            if (user == null) {
                continue;
            }

            if (user.isGroupBool() && user.getGroup().isTypingEnabled()) { //group chats with typing enabled get a group typing handler
                if (groupTypingHandlers == null) {
                    groupTypingHandlers = new ArrayList<>();
                }

                // Appended on every call and cleared in onPause, so each call to onResume adds a fresh set
                // of handlers.
                GroupTypingHandler groupTypingHandler =
                        new GroupTypingHandler(user.getGroup().getMemberIds(), user.getUid(), this);
                groupTypingHandlers.add(groupTypingHandler);
            } else {
                String uid = user.getUid();

                // The path is typingStat/{chat uid}/{current uid}. The current uid was checked for
                // null at the top.
                DatabaseReference typingStatRef = FirebaseRefs.rootRef.child("typingStat").child(uid).child(SessionUtils.getUid());

                listenerManager.addListener(typingStatRef, typingListener);
            }


        }

    }

    /**
     * One listener per chat, and only when its last message was sent by the current user and is
     * still unread. Chats without a user and broadcast chats are skipped.
     */
    private void attachPresenceListeners() {
        //we only care about the latest message that we sent and that is not read yet

        for (CallEntry chat : chats) {
            MediaMessage message = chat.getLastMessage();

            User user = chat.getUser();

            if (user == null || user.isBroadcastBool()) continue;
            //if we didn't send the message or it's a null message
            if (message == null || message.getType() == 9999
                    || !(message.isSentMessage())
                    || !(message.getSenderId().equals(SessionUtils.getUid()))
                    || message.isRead()) {
                continue;
            }

            // The message is watched under the recipient's node, not the current user's.
            DatabaseReference messageRef =
                    FirebaseRefs.userMessagesRef.child(message.getRecipientId()).child(message.getMessageId());

            listenerManager.addListener(messageRef, onlineListener);
        }
    }

    private void loadChats() {

        chats = DataManager.getInstance().getChats();

    }

    private void createLastSeenListener() {
        lastSeenListener = new LastSeenListener(this);
    }

    private void createChatsListener() {
        chatsListener = new ChatsListener(this);
    }

    private void createTypingListener() {
        typingListener = new TypingStatusListener(this);
    }

    private void createPresenceListener() {
        onlineListener = new OnlineListener(this);
    }

    /**
     * The adapter is given chats directly, so loadChats must have run first.
     */
    private void setupRecycler() {
        chatsAdapter = new ConversationAdapter(chats, true, getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        chatsRecyclerView.setLayoutManager(layoutManager);
        chatsRecyclerView.setAdapter(chatsAdapter);

    }

    /**
     * Uses the same message filter as attachLastSeenListeners for a single chat, without the user
     * and broadcast checks.
     */
    private void attachLastSeenListener(String uid, MediaMessage message) {
        //attaching the listener to the last message in the list , because we are only interested in that one as it is the one that is displayed
        //ignore null messages and deleted messages
        if (message == null || message.getType() == 9999 || message.getStatus() == 3)
            return;

        DatabaseReference lastSeenRef = FirebaseRefs.chatMessagesRef.child(uid).child(message.getMessageId());
        listenerManager.addListener(lastSeenRef, lastSeenListener);
    }

    private void bindViews(View view) {
        chatsRecyclerView = view.findViewById(R.id.rv_chats);
        adView = view.findViewById(R.id.ad_view);
    }

    /**
     * The new adapter wraps the same chats list. The null check covers calls made before the view
     * exists.
     */
    @Override
    public void recreateAdapter() {
        super.recreateAdapter();
        chatsAdapter = new ConversationAdapter(chats, true, getActivity());
        if (chatsRecyclerView != null) {
            chatsRecyclerView.setAdapter(chatsAdapter);
        }
    }

    @Override
    public boolean isAdEnabled() {
        return getResources().getBoolean(R.bool.is_calls_ad_enabled);
    }

    public ConversationAdapter getAdapter() {
        return chatsAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chats, container, false);

        bindViews(view);

        // Created fresh with each view. All later refs go through it so onPause can drop them together.
        listenerManager = new ListenerManager();

        loadChats();

        setupRecycler();

        // The four listener objects are only created here. Attaching happens in onResume.
        createTypingListener();

        createPresenceListener();

        createLastSeenListener();

        createChatsListener();

        loadAd(adView);

        return view;
    }

    @Override
    public void onTypingStatusChanged(int status, String uid, User user) {


        //make a fake chat because we only need the uid for searching

        CallEntry fakeChat = new CallEntry();
        fakeChat.setUid(uid);

        // indexOf is given a CallEntry that carries only the uid, so the lookup finds the row only
        // if CallEntry equality compares uid.
        int position = chats.indexOf(fakeChat);

        if (position == -1 || user == null) {
            return;
        }

        CallEntry chat = chats.get(position);


        ConversationAdapter.ConversationViewHolder viewHolder =
                (ConversationAdapter.ConversationViewHolder) chatsRecyclerView.findViewHolderForAdapterPosition(position);

        //store the typing status, so that an off-screen row shows it when it is bound
        chatsAdapter.getTypingStatuses().put(chat.getUid(), status);

        // Rows that are off screen have no holder. One kept in the view cache is not bound again
        // when it returns, so it is marked changed.
        if (viewHolder == null) {
            chatsAdapter.notifyItemChanged(position);
            return;
        }

        TextView typingTextView = viewHolder.typingText;
        TextView messageTextView = viewHolder.messageText;

        ImageView statusIcon = viewHolder.statusIcon;


        //show the typing/recording text instead of the last message
        if (status == 1 || status == 2) {
            // Reached only for statuses 1 and 2. Any other status is stored above but leaves the
            // row's views unchanged.
            messageTextView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
            typingTextView.setVisibility(View.VISIBLE);
            typingTextView.setText(user.getUserName() + " is " + PresenceText.getText(getActivity(), status));
        }


    }

    @Override
    public void onTypingStopped(String chatId) {
        //make a fake conversation Entity because we will need model whose id is the same as the one we are searching for
        CallEntry fakeChat = new CallEntry();
        fakeChat.setUid(chatId);

        int position = chats.indexOf(fakeChat);

        if (position == -1) return;

        CallEntry chat = chats.get(position);

        ConversationAdapter.ConversationViewHolder viewHolder =
                (ConversationAdapter.ConversationViewHolder) chatsRecyclerView.findViewHolderForAdapterPosition(position);

        //remove it from typingStatuses, off-screen rows included
        chatsAdapter.getTypingStatuses().remove(chat.getUid());

        if (viewHolder == null) {
            chatsAdapter.notifyItemChanged(position);
            return;
        }


        TextView typingTextView = viewHolder.typingText;
        TextView messageTextView = viewHolder.messageText;
        ImageView statusIcon = viewHolder.statusIcon;

        //hide typing text and show last message
        typingTextView.setVisibility(View.GONE);
        messageTextView.setVisibility(View.VISIBLE);

        // The null check runs before getSenderId, so a missing last message never reaches equals.
        MediaMessage lastMessage = chats.get(position).getLastMessage();

        //don't show the status icon if there is no last message, last message type is null,
        //it is a media type or we didn't send the last message
        if (lastMessage == null || lastMessage.getType() == 9999 || MessageTypes.isMediaType(lastMessage.getType()) || !lastMessage.getSenderId().equals(SessionUtils.getUid())) {
            return;
        }

        statusIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUserUpdated(String uid) {
        super.onUserUpdated(uid);
        chatsAdapter.updateChat(uid);
    }

    /**
     * Removes every ref in listenerManager and stops every group handler, then removes the
     * same chatsListener instance that onResume added to chats.
     */
    @Override
    public void onPause() {
        super.onPause();
        listenerManager.removeAll();
        if (groupTypingHandlers != null) {

            for (GroupTypingHandler handler : groupTypingHandlers) {
                handler.stop();
            }
            groupTypingHandlers.clear();
        }
        chats.removeChangeListener(chatsListener);
    }

    /**
     * Attaches for the chats present at this moment. Chats added later get no typing, presence or
     * last-seen listener until the next call.
     */
    @Override
    public void onResume() {
        super.onResume();
        attachTypingListeners();
        attachPresenceListeners();
        attachLastSeenListeners();
        chats.addChangeListener(chatsListener);
    }
}
