/*
 * Robolectric tests of the join-group sheet that MainActivity shows when it is opened with a join
 * link for a group id. Each test seeds the server with group g1, named Hikers, created by ann,
 * with ann as its only member. It stores ann locally so her name can be shown, signs in as me,
 * then launches the activity and idles the looper so the sheet is filled from the server before it
 * is read.
 */
package com.devlomi.fireapp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * The group's node, used both to seed it and to read back membership.
     */
    private final DatabaseReference group = FirebaseDatabase.getInstance().getReference().child("groups/g1");
    private MainActivity activity;
    private Dialog sheet;

    @Before
    public void setUp() {
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.deleteAll();
            r.copyToRealmOrUpdate(new User("ann", "Ann"));
        });
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInWithCustomToken("me");
        group.child("name").setValue("Hikers");
        group.child("creatorId").setValue("ann");
        group.child("users/ann").setValue(true);
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("video4calling://join/g1"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is taken to be the sheet the link opened.
        sheet = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void theLinkShowsTheGroupAndJoinOpensItsChat() {
        assertEquals("Hikers", text(R.id.tv_group_name));
        // The creator id ann is shown as the stored user's name.
        assertEquals("Created by Ann", text(R.id.tv_group_creator));
        assertEquals("1 participants", text(R.id.tv_participants_count));

        sheet.findViewById(R.id.btn_join_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals("g1", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));
        // Joining adds me to the local group, giving two members.
        assertEquals(2, DataManager.getInstance().getUser("g1").getGroup().getUsers().size());
        final Object[] member = new Object[1];
        group.child("users/me").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot data) {
                member[0] = data.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // me joins as a non-admin, stored as false.
        assertEquals(false, member[0]);
    }

    @Test
    public void aLinkToAMissingGroupClosesTheSheet() {
        // A second activity opened for an id the server lacks; its sheet must close and a toast
        // must explain why.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("video4calling://join/nosuchgroup"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelLeavesTheAppAsItWas() {
        sheet.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancel must not create a local chat for g1.
        assertNull(DataManager.getInstance().getChat("g1"));
    }
}
