/*
 * Robolectric tests for the calls page inside MainActivity. Before each test the Realm is reset to
 * two call logs: Alice (u1) and Bob (u2). setUp moves the ViewPager to page 2, keeps the fragment
 * and its list, and drains the main looper. The tests drive search through the activity's query
 * callback, open chats by clicking rows, and work selection mode through long clicks and taps on
 * the selection mark's parent.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.CallLog;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallsFragmentTest {
    private MainActivity activity;
    private CallsFragment page;
    private RecyclerView list;

    @Before
    public void setUp() {
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.deleteAll();
            r.copyToRealmOrUpdate(new CallLog(new User("u1", "Alice"), 1, 1000));
            r.copyToRealmOrUpdate(new CallLog(new User("u2", "Bob"), 2, 2000));
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        page = (CallsFragment) pager.getAdapter().instantiateItem(pager, 2);
        list = activity.findViewById(R.id.rv_calls);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View mark(int position) {
        return row(position).findViewById(R.id.img_selected);
    }

    private void tapMark(int position) {
        ((View) mark(position).getParent()).performClick();
    }

    /**
     * Robolectric pops the intent it returns, so each call sees the next started activity, or null
     * when none is left.
     */
    private String openedUid() {
        return shadowOf(activity).getNextStartedActivity().getStringExtra("uid");
    }

    @Test
    public void callsPageSearchesOpensSelectsAndDeletes() {
        // Search ignores case: "BO" leaves only Bob.
        activity.onQueryTextChange("BO");
        assertEquals(1, list.getAdapter().getItemCount());
        activity.onQueryTextChange("zed");
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty query restores both rows, and idling lets the list rebind before any row is
        // looked up.
        activity.onQueryTextChange("");
        idle();
        // Row 0 is Alice, so outside selection a click opens her chat with uid u1.
        row(0).performClick();
        assertEquals("u1", openedUid());

        // The long click starts selection with row 0. Tapping row 1's mark adds it, so the title
        // counts 2; tapping it again removes it, and the count drops back to 1.
        row(0).performLongClick();
        tapMark(1);
        assertEquals("2", page.actionMode.getTitle());
        assertEquals(View.VISIBLE, mark(1).getVisibility());
        tapMark(1);
        assertEquals("1", page.actionMode.getTitle());
        // Deleting with only Alice selected and confirming the dialog ends action mode and leaves
        // Bob alone in the store and in the list.
        page.onActionItemClicked(page.actionMode, page.actionMode.getMenu().findItem(R.id.menu_item_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(page.actionMode);
        assertEquals(1, DataManager.getInstance().getAllCalls().size());
        assertEquals("Bob", DataManager.getInstance().getAllCalls().get(0).getUser().getUserName());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void selectTapOpensTheChatOutsideSelectionAndTheLastDeselectionEndsIt() {
        // Outside selection, tapping the mark opens the chat just as a row click does.
        tapMark(1);
        assertEquals("u2", openedUid());

        row(1).performLongClick();
        // During selection a plain row click starts no activity. Deselecting row 1 afterwards ends
        // the mode, which shows that this click did not select row 0 either.
        row(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removing the only selected row ends action mode and hides its mark again.
        tapMark(1);
        idle();
        assertNull(page.actionMode);
        assertEquals(View.INVISIBLE, mark(1).getVisibility());
    }
}
