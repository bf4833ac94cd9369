/*
 * Robolectric tests of the contact and group details screen, reached the way a user reaches it: a
 * ChatActivity is opened, its toolbar is clicked, and the started intent builds the details
 * activity. Local state lives in Realm and remote state under a Firebase database reference.
 * Before each test both are wiped, users me, bob and carol are stored, and "me" is signed in.
 * Helpers click views, confirm dialogs, open a member's long-click menu and read a server path,
 * and each one idles the main looper so posted callbacks land before the assertions.
 */
package com.devlomi.fireapp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import app.events.UpdateGroupEvent;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.DataManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {
    /**
     * Shared handles to the local store, the server root and the app's data access, used both to
     * arrange state and to check it.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private final DatabaseReference server = FirebaseDatabase.getInstance().getReference();
    private final DataManager data = DataManager.getInstance();
    private ActivityController<UserDetailsActivity> controller;
    private UserDetailsActivity screen;

    @Before
    public void setUp() {
        realm.executeTransaction(r -> r.deleteAll());
        server.removeValue();
        FirebaseAuth.getInstance().signInWithCustomToken("me");
        // Display names are the upper-cased uids, so titles read "BOB" and "CAROL".
        for (String uid : new String[]{"me", "bob", "carol"}) store(new User(uid, uid.toUpperCase()));
    }

    private void store(User user) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(user));
    }

    /**
     * Builds group "g", created by me, with me and bob as members and one admin. Only an active
     * group is mirrored to the server, where each member maps to whether it is the admin; for
     * example, admin "me" gives users/me true and users/bob false.
     */
    private void group(boolean active, String admin) {
        RealmGroup group = new RealmGroup();
        group.setCreatorId("me");
        group.setActive(active);
        group.getAdminsUids().add(admin);
        for (String uid : new String[]{"me", "bob"}) {
            group.getUsers().add(data.getUser(uid));
            if (active) server.child("groups/g/users/" + uid).setValue(uid.equals(admin));
        }
        User user = new User("g", "Friends");
        user.setGroup(group);
        store(user);
        open("g");
    }

    private void open(String uid) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", uid)).setup().get();
        chat.findViewById(R.id.toolbar).performClick();
        controller = Robolectric.buildActivity(UserDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        screen = controller.get();
        idle();
    }

    private void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void yes() {
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    private View member(int position) {
        return ((RecyclerView) screen.findViewById(R.id.rv_participants)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Long-clicks a member row and picks the item at index from the popup it opens. A popup counts
     * as opened only if the latest popup changed, so false means the row gave no menu and nothing
     * was clicked.
     */
    private boolean menu(int position, int index) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PopupWindow before = app.getLatestPopupWindow();
        member(position).performLongClick();
        if (app.getLatestPopupWindow() == before) return false;
        ListView items = (ListView) app.getLatestPopupWindow().getContentView();
        items.performItemClick(null, index, index);
        idle();
        return true;
    }

    private String read(String path) {
        // A one-element array lets the anonymous listener hand its value back.
        Object[] value = {null};
        server.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // String concatenation turns a missing value into "null", which the assertions compare
        // against.
        return "" + value[0];
    }

    @Test
    public void contactShowsDetailsMutesAndBlocks() {
        User bob = data.getUser("bob");
        CallEntry chat = new CallEntry();
        chat.setUid("bob");
        bob.setPhone("+1 555");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(chat));
        open("bob");
        assertEquals("BOB +1 555", screen.collapsingToolbar.getTitle() + " " + text(R.id.tv_number_details));
        click(R.id.tv_count_media);
        assertEquals("bob", shadowOf(screen).getNextStartedActivity().getStringExtra("uid"));
        // Mute and block are both toggled; the block must reach Realm and the server path
        // blocks/me/bob, and flip the label to Unblock.
        click(R.id.switch_mute);
        click(R.id.card_view_block);
        assertTrue(data.getChat("bob").isMuted() && bob.isBlocked());
        assertEquals("Unblock true", text(R.id.tv_block) + " " + read("blocks/me/bob"));
    }

    @Test
    public void adminAddsMembersOnlyOnRESULT_OKAndManagesThem() {
        group(true, "me");
        assertEquals("2 participants Created by you at 0", text(R.id.tv_participants_count) + " " + text(R.id.tv_created_by));
        shadowOf(screen).clickMenuItem(R.id.add_participants);
        // Pausing and stopping puts the screen in the background, as starting the picker would.
        controller.pause().stop();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(NewGroupActivity.class, pick).setup().get();
        // Relies on layout order: the first child under the content root is the contact list and
        // the second is the confirm view.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView contacts = (ListView) root.getChildAt(0);
        // Only carol is expected, because me and bob are already members.
        assertEquals(1, contacts.getCount());
        contacts.setItemChecked(0, true);
        root.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // A cancelled result must add no one.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, result);
        assertEquals("2 participants", text(R.id.tv_participants_count));
        // Android's order on return: onRestart, onStart, onActivityResult, then onResume
        controller.restart();
        // The same result with RESULT_OK, delivered between restart and resume, adds carol as a
        // non-admin both on the server and in Realm.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        controller.resume();
        idle();
        assertEquals("3 participants false", text(R.id.tv_participants_count) + " " + read("groups/g/users/carol"));
        assertEquals("3 rows, 3 stored", ((RecyclerView) screen.findViewById(R.id.rv_participants)).getAdapter().getItemCount()
                + " rows, " + data.getUser("g").getGroup().getUsers().size() + " stored");
        // Item 1 of row 1's menu makes that member admin; the assertions expect row 1 to be bob.
        assertTrue(menu(1, 1));
        assertTrue(member(1).findViewById(R.id.tv_admin).isShown() && read("groups/g/users/bob").equals("true"));
        // Item 2 removes the member locally and on the server.
        menu(1, 2);
        assertEquals("2 participants null", text(R.id.tv_participants_count) + " " + read("groups/g/users/bob"));
        click(R.id.card_view_exit_group);
        yes();
        assertEquals("true null", screen.isFinishing() + " " + read("groups/g/users/me"));
    }

    @Test
    public void broadcastListRemovesRecipientsAndIsDeleted() {
        User list = new User("b", "News");
        // Every contact from the data layer becomes a recipient.
        list.setBroadcast(new Broadcast());
        list.getBroadcast().getUsers().addAll(data.getContacts());
        store(list);
        open("b");
        menu(0, 1);
        // a group's change reaches the open list
        EventBus.getDefault().post(new UpdateGroupEvent("g"));
        assertEquals("2 recipients", text(R.id.tv_participants_count));
        click(R.id.card_view_exit_group);
        yes();
        // Deleting a broadcast list removes its user row, so getUser gives null.
        assertTrue(screen.isFinishing() && data.getUser("b") == null);
    }

    @Test
    public void aMemberGetsNoMenuAndAnInactiveGroupIsDeleted() {
        // Bob is the only admin and the group is inactive, so nothing is written to the server.
        group(false, "bob");
        // As a plain member, me gets no popup on a member row.
        assertFalse(menu(1, 0));
        assertEquals("Delete group", text(R.id.tv_exit_group));
        click(R.id.card_view_exit_group);
        yes();
        assertNull(data.getUser("g"));
    }

    @Test
    public void withoutAConnectionNothingIsWritten() {
        group(true, "me");
        // With no active network the screen must refuse each change.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(1, 1);
        menu(1, 2);
        shadowOf(screen).clickMenuItem(R.id.edit_group);
        click(R.id.card_view_exit_group);
        // Feeds a successful result with request code 2043 straight in; it too must be refused
        // offline.
        screen.onActivityResult(2043, Activity.RESULT_OK, new Intent());
        // One toast per refused attempt: admin, remove, edit, exit and the result.
        assertEquals(5, ShadowToast.shownToastCount());
        // The server keeps bob as a non-admin and me as admin.
        assertEquals("false true", read("groups/g/users/bob") + " " + read("groups/g/users/me"));
    }
}
