/*
 * Hosts three list pages in a ViewPager under tabs and sends the toolbar's search text to
 * whichever page is current. When started with a data URI, it shows AcceptInviteBottomSheet, reads
 * that group once from Firebase, and joins it and opens its chat on onJoin. The status page is
 * held in its own field because the text-status menu, onStatusShown and activity results all go to
 * it directly.
 */
package com.devlomi.fireapp.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.fragments.BaseListFragment;
import app.fragments.CallsFragment;
import app.fragments.ChatsFragment;
import app.fragments.StatusFragment;
import app.interfaces.CallsHost;
import app.interfaces.StatusCallback;
import app.model.TextStatus;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.ChatOpener;
import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupManager;
import com.devlomi.fireapp.views.AcceptInviteBottomSheet;
import com.devlomi.fireapp.views.dialogs.EditTextDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a toolbar with a search action over a pager of the app's pages.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, CallsHost, StatusCallback,
        AcceptInviteBottomSheet.GroupInviteListener, ValueEventListener {
    /**
     * pages and titles share indexes. addPage fills both, so the adapter's getItem and
     * getPageTitle stay in step.
     */
    private final List<BaseListFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Created with the activity, so the text-status action and activity results reach the same
     * instance the pager shows.
     */
    private final StatusFragment statusPage = new StatusFragment();
    /**
     * Non-null only when the activity was started from a link, which is also the only time the
     * Firebase listener is registered.
     */
    private AcceptInviteBottomSheet inviteSheet;
    /**
     * Set in onDataChange. onJoin reads it, so joining must come after the group has been read.
     */
    private User invitedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        addPage(new ChatsFragment(), R.string.chats);
        addPage(statusPage, R.string.status);
        addPage(new CallsFragment(), R.string.calls);

        viewPager = findViewById(R.id.view_pager);
        // FragmentPagerAdapter asks getItem only once per position and then reuses that fragment,
        // so the instances in pages stay the ones shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Makes one tab per page, named from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // started from a group's invite link: show the group in the sheet once it is read
        Uri link = getIntent().getData();
        if (link != null) {
            inviteSheet = new AcceptInviteBottomSheet();
            inviteSheet.showNow(getSupportFragmentManager(), "invite");
            // The link's last path segment is the group's key, so a link ending in /abc reads
            // child abc of groupsRef. It is a single read, not live updates.
            FirebaseRefs.groupsRef.child(link.getLastPathSegment()).addListenerForSingleValueEvent(this);
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A missing group closes the sheet and shows a toast, leaving the main screen as it was.
        if (!dataSnapshot.exists()) {
            inviteSheet.dismiss();
            Toast.makeText(this, R.string.group_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        invitedGroup = GroupManager.readGroup(dataSnapshot);
        // The member count is the size of the group's user list, so 12 users are passed as 12.
        inviteSheet.showGroupInfo(invitedGroup, invitedGroup.getGroup().getUsers().size());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onJoin() {
        // The sheet closes and the chat opens only in the join callback, which ignores the task's
        // result.
        GroupManager.joinGroup(invitedGroup, task -> {
            inviteSheet.dismiss();
            new ChatOpener(this).open(0, invitedGroup.getUid());
        });
    }

    /** Cancelled or closed: the app stays as it was. */
    @Override
    public void onDismiss() {
    }

    private void addPage(BaseListFragment page, int title) {
        pages.add(page);
        titles.add(getString(title));
    }

    private BaseListFragment currentPage() {
        // The page at the pager's current index; search text and search collapse apply only to it.
        return pages.get(viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The activity itself receives every query change, plus the expand and collapse of the
        // search item.
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(this);
        searchItem.setOnActionExpandListener(this);
        return true;
    }

    /** Text status: the typed text on the app's colour goes to the status page's upload. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_item_text_status) return super.onOptionsItemSelected(item);
        // Masking with 0xFFFFFF drops the alpha byte so that %06X gives six hex digits;
        // 0xFF3F51B5, for example, becomes #3F51B5.
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(this, R.color.colorPrimary));
        // The dialog starts empty, and the colour is fixed when the menu item is tapped.
        EditTextDialog dialog = new EditTextDialog(this, "");
        dialog.setListener(text -> statusPage.uploadTextStatus(new TextStatus(text, color)));
        dialog.show();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to the SearchView's default handling; filtering has already happened
        // on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change to the text, including clearing it, goes to the current page.
        currentPage().onSearch(newText);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // true lets the search view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Closing the search has the current page rebuild its adapter; returning true lets the
        // item collapse.
        currentPage().recreateAdapter();
        return true;
    }

    @Override
    public void onStatusShown() {
        statusPage.refreshStatuses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reach the status page, together with their request code.
        if (resultCode == RESULT_OK) statusPage.handleActivityResult(requestCode, data);
    }
}
