/*
 * Robolectric tests of the chat media screens: the gallery grid for chat "c" with its selection
 * mode and delete dialog, the swipeable viewer it opens, and the strip adapter. Before each test,
 * Realm holds four messages: a text, an image and a video in "c", plus an image in chat "o". The
 * expected counts therefore also check that text messages and other chats stay out. Tests drive
 * views with clicks and touches, then run queued main-thread work through the looper before they
 * assert.
 */
package com.devlomi.fireapp.activities;

import static app.model.utils.MessageTypes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import app.adapters.MediaRowAdapter;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Backing file of message "p", kept so a test can check that deleting the media also removes
     * its file.
     */
    private File photo;
    private MediaGalleryActivity gallery;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Wiping Realm first keeps rows from earlier tests out of the counts.
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        add("t", TEXT, "c");
        photo = add("p", IMAGE, "c");
        add("x", IMAGE, "o");
        add("v", VIDEO, "c");
        // setup() takes the activity through create, start and resume, so the grid is bound before
        // any test touches it.
        gallery = Robolectric.buildActivity(MediaGalleryActivity.class, new Intent().putExtra("uid", "c")).setup().get();
        grid = gallery.findViewById(R.id.rv_gallery);
    }

    /**
     * Stores a media message whose local path is a new empty temp file, flags it as video only for
     * VIDEO, and returns that file; copyToRealmOrUpdate makes a repeated id replace the earlier
     * row.
     */
    private static File add(String id, int type, String chat) throws Exception {
        File file = File.createTempFile("media", null);
        MediaMessage message = new MediaMessage(id, chat, type, "me", chat);
        message.setLocalPath(file.getPath());
        message.setVideo(type == VIDEO);
        message.setThumb("AAAA");
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(message));
        return file;
    }

    private View cell(int position) {
        // Throws NullPointerException when the position has no bound holder, for example when it
        // is off screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static VideoView video(MediaViewerActivity viewer, int page) {
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // Asks the pager's adapter for the page's fragment and takes its video view, which works
        // only once that fragment has a view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.video_view);
    }

    @Test
    public void galleryDeletesSelectedMediaAndFiles() {
        // The long click starts selection with cell 0, and clicking cell 1 twice selects then
        // deselects it, so only cell 0 should be deleted.
        cell(0).performLongClick();
        cell(1).performClick();
        cell(1).performClick();
        // Calls the action-mode handler directly with a null mode and item; the expected result
        // treats this as the delete action.
        gallery.onActionItemClicked(null, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the dialog's first option before confirming; the assertions expect cell 0's photo
        // file to be gone afterwards.
        dialog.getListView().setItemChecked(0, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(photo.exists() || gallery.isInActionMode());
        // Chat "c" had two media items, so one remains.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void lastDeselectionLeavesActionMode() {
        cell(0).performLongClick();
        cell(0).performClick();
        assertFalse(gallery.isInActionMode());
    }

    @Test
    public void viewerOpensAtTappedItemKeepsItOnRotationAndPlaysVideo() {
        // Tapping the second cell starts the viewer, and the started intent is replayed into a new
        // controller.
        cell(1).performClick();
        ActivityController<MediaViewerActivity> controller = Robolectric.buildActivity(MediaViewerActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        RuntimeEnvironment.setQualifiers("+land");
        // The qualifier change plus recreate acts as a rotation; page 1 must survive it.
        MediaViewerActivity viewer = controller.configurationChange().recreate().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        View play = viewer.findViewById(R.id.btn_play_video), seekBar = viewer.findViewById(R.id.seekbar_video);
        play.performClick();
        // Two seconds of looper time let playback start and the seek bar hide by itself.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertFalse(seekBar.isShown());
        // A single ACTION_DOWN at 0,0 on page 1's video must bring the seek bar back, and the next
        // tap on play pauses.
        video(viewer, 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(seekBar.isShown());
        play.performClick();
        assertFalse(video(viewer, 1).isPlaying());
    }

    @Test
    public void videoPagesKeepTheirOwnPositionWhenLeft() throws Exception {
        // A second video gives the pager a page 2 to move to.
        add("w", VIDEO, "c");
        ActivityController<MediaViewerActivity> controller = Robolectric.buildActivity(MediaViewerActivity.class,
                new Intent().putExtra("uid", "c").putExtra("messageId", "v")).setup();
        MediaViewerActivity viewer = controller.get();
        video(viewer, 1).seekTo(3000);
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Pause and resume must not reset either page: page 1 keeps 3000 ms, and page 2, never
        // played, stays at 0.
        controller.pause().resume();
        assertEquals("3000 0", video(viewer, 1).getCurrentPosition() + " " + video(viewer, 2).getCurrentPosition());
    }

    @Test
    public void stripHasArrowPast13Items() throws Exception {
        // The strip is expected to see messages added after it was built, since its count is
        // checked as images arrive.
        MediaRowAdapter strip = new MediaRowAdapter(gallery, DataManager.getInstance().getMediaInChat("c"), new User("c", null));
        // Counts run from 2 (p and v) up to 13 as images are added one at a time.
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 2, strip.getItemCount());
            add("m" + i, IMAGE, "c");
        }
        // With 14 media the strip reports 15 items; its last cell opens a screen for the chat
        // itself.
        assertEquals(15, strip.getItemCount());
        grid.setAdapter(strip);
        ShadowLooper.idleMainLooper();
        cell(14).performClick();
        assertEquals("c", shadowOf(gallery).getNextStartedActivity().getStringExtra("uid"));
        // The image inside cell 1 opens the viewer at message "v".
        cell(1).findViewById(R.id.image_view_media).performClick();
        assertEquals("v", shadowOf(gallery).getNextStartedActivity().getStringExtra("messageId"));
    }
}
