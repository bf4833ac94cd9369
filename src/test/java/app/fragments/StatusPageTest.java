/*
 * Robolectric tests for the status page, fragment 1 of MainActivity. Before each test Realm and
 * the database are cleared and the user is signed in as "me". pick drives the real picker flow: it
 * starts a pick with request code 104, makes empty cache files with a faked duration, and returns
 * them as ClipData in an OK result. The tests cover uploading picked images and video, typing a
 * text status from the menu, how other users' statuses are grouped under headers and opened, and
 * the rejections for long videos, non-media files and no network.
 */
package app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import app.model.TextStatus;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;

import io.realm.Realm;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class StatusPageTest {
    private MainActivity activity;
    private StatusFragment page;

    @Before
    public void setUp() {
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInWithCustomToken("me");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page is taken as fragment index 1; the cast throws if that index holds a different
        // fragment.
        page = (StatusFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private void pick(long videoMs, String... names) throws Exception {
        // Starts the pick so that the activity has a pending request for the result delivered
        // below.
        MediaPickerHelper.pick(activity, 104);
        ClipData clip = null;
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            file.createNewFile();
            // Every file, image or not, gets the same duration in ms: 30900 passes, while 31000 is
            // rejected as too long.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(file)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "" + videoMs);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData and later ones are appended, so several names
            // make one multi-select result.
            if (clip == null) clip = new ClipData("", new String[0], item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Answers the pick intent started above with RESULT_OK, then idles so the upload finishes
        // before the checks.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
        idle();
    }

    private static UserStatuses mine() {
        return DataManager.getInstance().getUserStatuses("me");
    }

    @Test
    public void uploadsPickedImagesAndVideoAsMyStatuses() throws Exception {
        pick(0, "a.png");
        assertEquals("Status uploaded", ShadowToast.getTextOfLatestToast());
        pick(0, "b.jpg", "c.png");
        pick(30900, "v.mp4");
        // Four files over three picks make four statuses. The last one, from the video, has type
        // 2, and storage/status ends up holding four files.
        assertEquals(4, mine().getStatuses().size());
        assertEquals(2, mine().getStatuses().last().getType());
        assertEquals(4, new File(activity.getFilesDir(), "storage/status").list().length);
    }

    @Test
    public void myRowShowsATextStatusTypedFromTheMenuAndOpensMyStatuses() {
        // With no status of my own, the row prompts for one, and tapping it starts a pick with
        // code 104.
        assertEquals("Tap to add status update", ((TextView) view(R.id.tv_last_status_time)).getText().toString());
        view(R.id.row_status_container).performClick();
        assertEquals(104, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        shadowOf(activity).clickMenuItem(R.id.menu_item_text_status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Gone fishing");
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Uploading status…"));
        assertEquals("Status uploaded", ShadowToast.getTextOfLatestToast());
        // The one-element array lets the anonymous listener pass the value it reads out.
        Object[] held = {null};
        FirebaseDatabase.getInstance().getReference().child("statuses/me").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                // Takes the first and only status under statuses/me and reads its content.
                held[0] = snapshot.getChildren().iterator().next().child("content").getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertEquals("Gone fishing", held[0]);
        assertEquals("Gone fishing", ((TextView) view(R.id.tv_text_status)).getText().toString());
        // No colour was picked in the dialog, so the oval gets #075E54.
        assertEquals(Color.parseColor("#075E54"), ((GradientDrawable) view(R.id.tv_text_status).getBackground()).getColor().getDefaultColor());
        view(R.id.btn_view_my_statuses).performClick();
        assertEquals(MyStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(R.id.row_status_container).performClick();
        assertEquals("me", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));
    }

    private int[] headerRows() {
        RecyclerView list = (RecyclerView) view(R.id.rv_status);
        // Lays the list out at 1080x1920 so that its children exist. A child scores 1 when the
        // layout manager gives it a top decoration, that is, a section header.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        int[] rows = new int[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.getLayoutManager().getTopDecorationHeight(list.getChildAt(i)) > 0 ? 1 : 0;
        return rows;
    }

    private ImageView picture(int row) {
        return ((RecyclerView) view(R.id.rv_status)).getChildAt(row).findViewById(R.id.profile_image);
    }

    /** Headers: unseen users first, then seen ones; [unseen, unseen, seen, unseen] shows as 0 and 3.
     * Viewing Bob moves his row down; Ann's text status, drawn in the row that showed his photo, shows no picture. */
    @Test
    public void listsOthersUnderHeadersAndATapViewsThem() throws Exception {
        File photo = new File(activity.getCacheDir(), "bob.png");
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // All five users, me included, get one status: Ann a text status of type 3, Bob an image
        // at the real photo, and the others the path "x", which is no file.
        for (String user : new String[]{"bob", "ann", "cat", "dan", "me"}) {
            DataManager.getInstance().addStatus(user, user.equals("ann") ? new Status(user, 3, null, new TextStatus("Hi", "#075E54"))
                    : new Status(user, 1, user.equals("bob") ? photo.getPath() : "x", null));
        }
        DataManager.getInstance().setStatusesSeen("cat");
        activity.onStatusShown();
        // The four-entry result shows that my own status is left out of these rows.
        assertArrayEquals(new int[]{1, 0, 0, 1}, headerRows());
        // The photo is polled up to 200 times at 10 ms each, about two seconds, until row 0 has a
        // drawable.
        for (int i = 0; i < 200 && picture(0).getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(picture(0).getDrawable());
        // Row 1 is Ann's text status, which has no picture.
        assertNull(picture(1).getDrawable());

        ((RecyclerView) view(R.id.rv_status)).getChildAt(0).performClick();
        Intent viewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("bob", viewIntent.getStringExtra("uid"));
        // Viewing Bob through ViewStatusActivity marks him seen, so after onStatusShown the seen
        // header moves to row 2.
        Robolectric.buildActivity(ViewStatusActivity.class, viewIntent).setup();
        activity.onStatusShown();
        assertArrayEquals(new int[]{1, 0, 1, 0}, headerRows());
        assertNull(picture(0).getDrawable());
    }

    @Test
    public void rejectedPicksUploadNothing() throws Exception {
        pick(31000, "long.mp4");
        assertEquals("Video is longer than 30 seconds", ShadowToast.getTextOfLatestToast());
        pick(0, "a.png", "doc.txt");
        assertEquals("Choose only images or videos", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pick(0, "a.png", "b.png");
        // The no-network case is forced by clearing the shadow's active network, which
        // NetworkHelper reads as offline.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // None of the three rejected picks created a status of mine.
        assertEquals(null, mine());
    }
}
