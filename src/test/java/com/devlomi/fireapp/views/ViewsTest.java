/*
 * Robolectric tests of custom views, each hosted in a FrameLayout that is a bare activity's
 * content. The views are driven through their public methods, with the main looper advanced by one
 * or two seconds wherever animations or delayed work must finish. Results are read from public
 * fields and listeners, and for the header decoration from a private field through reflection.
 */
package com.devlomi.fireapp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Messenger.video4calling.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Forces a measure and layout at exactly 1080 by 1920, so views added to root have sizes and
     * positions before they are used.
     */
    private void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void attachmentViewOpensHandsOnTheClickedItemAndCloses() {
        AttachmentView attachments = new AttachmentView(activity);
        // The 100 by 100 anchor marks where the card opens from.
        View anchor = new View(activity);
        root.addView(attachments);
        root.addView(anchor, 100, 100);
        layout();
        final List<Integer> clicked = new ArrayList<>();
        // The listener records each clicked item's view id.
        attachments.setOnAttachmentClick(clicked::add);

        attachments.expandAndSelect(anchor);
        // Two seconds of looper time let the opening animation finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(attachments.isOpen());

        attachments.findViewById(R.id.attachment_gallery).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The click must pass on exactly the gallery id, once, and close the card.
        assertEquals(java.util.Collections.singletonList(R.id.attachment_gallery), clicked);
        assertFalse(attachments.isOpen());

        // expandFrom opens a closed card
        attachments.expandFrom(anchor);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(attachments.isOpen());
    }

    @Test
    public void progressWithCancelViewTakesItsStrokeColourAndProgress() {
        ProgressWithCancelView fromCode = new ProgressWithCancelView(activity);
        // Built from code, the stroke colour defaults to colorPrimary; the attribute-set
        // constructor below falls back to white when the attribute is absent.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), fromCode.strokeColor);
        fromCode.setProgress(40);
        // A zero delta demands an exact match.
        assertEquals(40f, fromCode.progressBar.getProgress(), 0f);

        ProgressWithCancelView red = new ProgressWithCancelView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress_stroke_color, "#FF0000").build());
        assertEquals(Color.RED, red.strokeColor);
        ProgressWithCancelView plain = new ProgressWithCancelView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(Color.WHITE, plain.strokeColor);
    }

    @Test
    public void snackbarHelperShowsAndDismisses() {
        SnackbarHelper helper = new SnackbarHelper(root, Color.BLUE);
        helper.getSnackbarText().setText("offline");
        helper.show();
        // One second lets show or dismiss settle before isShowing is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(helper.isShowing());
        helper.dismiss();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(helper.isShowing());
    }

    @Test
    public void headerItemDecorationOffsetsOnlyTheHeaderPositions() throws Exception {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Five rows of a fixed 50 px height fit on the 1920-high screen, so every row is laid out
        // as a child.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 5;
            }
        });
        HeaderItemDecoration decoration = new HeaderItemDecoration(activity);
        decoration.setHeaders(1, 3, "recent", "viewed");
        list.addItemDecoration(decoration);
        root.addView(list);
        layout();

        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Rect offsets = new Rect();
            // The state argument is null, so the decoration must not need it.
            decoration.getItemOffsets(offsets, child, list, null);
            int position = list.getChildAdapterPosition(child);
            // Only rows 1 and 3 may get a top offset; rows 0, 2 and 4 must get 0.
            assertEquals("position " + position, position == 1 || position == 3, offsets.top > 0);
        }

        // With both headers on position 2, drawing must leave the header view holding the second
        // label.
        decoration.setHeaders(2, 2, "recent", "viewed");
        decoration.onDraw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)), list, null);
        // headerView is private, so reflection reads it.
        Field header = HeaderItemDecoration.class.getDeclaredField("headerView");
        header.setAccessible(true);
        assertEquals("viewed", ((TextView) header.get(decoration)).getText().toString());
    }
}
