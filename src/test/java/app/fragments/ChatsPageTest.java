/*
 * Robolectric tests for the chats list in MainActivity. A local Realm and the Firebase database
 * are both emptied before each test, with the user signed in as "me". Each test seeds CallEntry
 * rows through chat, then start builds the activity and keeps the list. idle advances the main
 * looper by 100 ms, so posted and short delayed work runs before each check. The tests cover
 * opening a chat, live inserts and deletes, catching up after a pause, typingStat indicators (also
 * for rows off screen), and status and deletion changes pushed from userMessages and chatMessages.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.activities.ChatActivity;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.RealmGroup;
import com.devlomi.fireapp.model.realms.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ChatsPageTest {
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * Root of the database tree. Tests write server-side changes here for the page's listeners to
     * pick up.
     */
    private final DatabaseReference server = FirebaseDatabase.getInstance().getReference();
    private ActivityController<MainActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        realm.executeTransaction(r -> r.deleteAll());
        // Clearing the whole tree keeps typing and receipt values from one test out of the next.
        server.removeValue();
        FirebaseAuth.getInstance().signInWithCustomToken("me");
    }

    @After
    public void tearDown() {
        // controller is set only in start, so every test must call start.
        controller.destroy();
    }

    /**
     * Stores a chat whose last message comes from senderId and goes to the other party. chat(bob,
     * "m1", "me", "hello") stores a message from me to bob, while a sender other than me sends to
     * "me". The message is marked sent and given status 1.
     */
    private CallEntry chat(User user, String messageId, String senderId, String content) {
        MediaMessage message = new MediaMessage(messageId, user.getUid(), 1, senderId, "me".equals(senderId) ? user.getUid() : "me");
        message.setContent(content);
        message.setSentMessage(true);
        message.setStatus(1);
        CallEntry chat = new CallEntry();
        chat.setUid(user.getUid());
        chat.setUser(user);
        chat.setLastMessage(message);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(chat));
        return chat;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = controller.get().findViewById(R.id.rv_chats);
        idle();
    }

    private void idle() {
        // Running 100 ms of clock, not just the queued tasks, also lets delayed posts within that
        // window fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        TextView view = row(position).findViewById(id);
        // A hidden view reads as "", so checks can expect "" for fields that should not show.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private int statusIcon(int position) {
        ImageView icon = row(position).findViewById(R.id.img_message_status);
        // Gives the resource id the icon's drawable was made from, or 0 while the icon is hidden.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void startShowsTheChatsPageAndARowOpensItsChat() {
        chat(new User("bob", "Bob"), "m1", "bob", "hello");
        start();
        assertEquals("Bob", text(0, R.id.tv_name));
        assertEquals("hello", text(0, R.id.tv_last_message));

        // The click puts the chat's uid in the intent. Building ChatActivity from that same intent
        // must show the user's name in its toolbar.
        row(0).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("bob", opened.getStringExtra("uid"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        assertEquals("Bob", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void chatsAddedOrDeletedWhileThePageShowsFollow() {
        CallEntry bob = chat(new User("bob", "Bob"), "m1", "bob", "hello");
        start();
        // Ann is added after start, so the list must follow this insert and the later delete
        // without the page being rebuilt.
        chat(new User("ann", "Ann"), "m2", "ann", "hi");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        realm.executeTransaction(r -> bob.deleteFromRealm());
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ann", text(0, R.id.tv_name));
    }

    @Test
    public void chatsChangedWhileThePageIsPausedShowOnReturn() {
        chat(new User("bob", "Bob"), "m1", "bob", "hello");
        CallEntry carl = chat(new User("carl", "Carl"), "m2", "carl", "hi");
        start();
        controller.pause();
        // Both changes made while paused, adding Dan and removing Carl, must show after resume,
        // leaving Bob then Dan.
        chat(new User("dan", "Dan"), "m3", "dan", "yo");
        realm.executeTransaction(r -> carl.deleteFromRealm());
        controller.resume();
        idle();
        assertEquals("Bob Dan", text(0, R.id.tv_name) + " " + text(1, R.id.tv_name));
    }

    @Test
    public void typingOneTwoOrOtherShowsTypingRecordingOrTheMessage() {
        chat(new User("bob", "Bob"), "m1", "me", "hello");
        start();
        DatabaseReference typing = server.child("typingStat/bob/me");
        // 1 shows the typing text and hides the last message, 2 shows the recording text, and 0
        // clears the indicator and brings back the message.
        typing.setValue(1);
        idle();
        assertEquals("typing…", text(0, R.id.tv_typing_stat));
        assertEquals("", text(0, R.id.tv_last_message));
        typing.setValue(2);
        idle();
        assertEquals("recording audio…", text(0, R.id.tv_typing_stat));
        typing.setValue(0);
        idle();
        assertEquals("", text(0, R.id.tv_typing_stat));
        assertEquals("hello", text(0, R.id.tv_last_message));
        assertEquals(R.drawable.ic_message_sent, statusIcon(0));

        // after onPause the page no longer listens
        controller.pause();
        typing.setValue(1);
        idle();
        assertEquals("", text(0, R.id.tv_typing_stat));
    }

    /**
     * Seeds group g1, named Friends, with me and Carol as members and Carol's "hey" as the last
     * message.
     */
    private void groupChat() {
        User group = new User("g1", "Friends");
        RealmGroup realmGroup = new RealmGroup();
        realmGroup.getUsers().add(new User("me", "Me"));
        realmGroup.getUsers().add(new User("carol", "Carol"));
        group.setGroup(realmGroup);
        chat(group, "m1", "carol", "hey");
    }

    @Test
    public void groupTypingShowsTheMemberAndStops() {
        groupChat();
        start();
        server.child("typingStat/g1/carol").setValue(1);
        idle();
        // In a group the indicator is prefixed with the typing member's name.
        assertEquals("Carol is typing…", text(0, R.id.tv_typing_stat));
        server.child("typingStat/g1/carol").setValue(0);
        idle();
        assertEquals("hey", text(0, R.id.tv_last_message));
    }

    @Test
    public void typingThatStartsOrStopsWhileTheRowIsOffScreenShowsWhenItScrollsIn() {
        // Twelve filler chats push the group to position 12 and Bob to 13, past the first screen;
        // the null holder at 13 confirms this.
        for (int i = 0; i < 12; i++) chat(new User("u" + i, "U" + i), "n" + i, "u" + i, "hi");
        groupChat();
        chat(new User("bob", "Bob"), "m2", "bob", "hello");
        start();
        assertNull(list.findViewHolderForAdapterPosition(13));
        // Typing starts while these rows have no views, so the state must be kept and applied when
        // they are bound on scrolling in.
        server.child("typingStat/g1/carol").setValue(1);
        server.child("typingStat/bob/me").setValue(2);
        idle();
        list.scrollToPosition(13);
        idle();
        assertEquals("typing… recording audio…", text(12, R.id.tv_typing_stat) + " " + text(13, R.id.tv_typing_stat));
        list.scrollToPosition(0);
        idle();
        // The stops also happen off screen, so after scrolling back the rows must show their last
        // messages and not stale indicators.
        server.child("typingStat/g1/carol").setValue(0);
        server.child("typingStat/bob/me").setValue(0);
        idle();
        list.scrollToPosition(13);
        idle();
        assertEquals("hey hello", text(12, R.id.tv_last_message) + " " + text(13, R.id.tv_last_message));
    }

    @Test
    public void receiptReadingAndDeletionOnTheServerReachTheRow() {
        chat(new User("bob", "Bob"), "m1", "me", "hello");
        chat(new User("ann", "Ann"), "m2", "ann", "hi");
        start();
        // One map is reused: status 2 alone gives the received icon, and adding read gives the
        // read icon.
        Map<String, Object> copy = new HashMap<>();
        copy.put("status", 2);
        server.child("userMessages/bob/m1").setValue(copy);
        idle();
        assertEquals(R.drawable.ic_message_received, statusIcon(0));
        copy.put("read", true);
        server.child("userMessages/bob/m1").setValue(copy);
        // a message I did not send is not followed there
        server.child("userMessages/me/m2").setValue(copy);
        idle();
        assertEquals(R.drawable.ic_message_read, statusIcon(0));
        // Read straight from Realm, this shows the write under me/m2 left m2's stored status at 1.
        assertEquals(1, realm.where(MediaMessage.class).equalTo("messageId", "m2").findFirst().getStatus());

        // Status 3 under chatMessages marks ann's message deleted: the row shows the deletion text
        // and Realm stores 3.
        server.child("chatMessages/ann/m2/status").setValue(3);
        idle();
        assertEquals("This message was deleted", text(1, R.id.tv_last_message));
        assertTrue(realm.where(MediaMessage.class).equalTo("messageId", "m2").findFirst().getStatus() == 3);
    }
}
