/*
 * Builds and drives the details screen for one contact, group or broadcast list, found by the uid
 * in the launching intent. onCreate loads the record from DataManager, sets the isGroup,
 * isBroadcast and isAdmin flags, and shows or hides cards to match. It then loads the header image
 * and fills the media and participant lists. Network actions first check connectivity and then
 * hand their outcome to a separate listener object, which calls back into the package-private
 * methods here. While resumed, the screen is registered on the EventBus so that group updates
 * refresh its count, title and participant list.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.MediaRowAdapter;
import app.adapters.ParticipantsAdapter;
import app.events.UpdateGroupEvent;

import com.Messenger.video4calling.R;
import com.bumptech.glide.Glide;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.model.realms.Broadcast;
import com.devlomi.fireapp.model.realms.CallEntry;
import com.devlomi.fireapp.model.realms.MediaMessage;
import com.devlomi.fireapp.model.realms.RealmGroup;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.BroadcastManager;
import com.devlomi.fireapp.utils.ContactUtils;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.FileUtils;
import com.devlomi.fireapp.utils.FirebaseRefs;
import com.devlomi.fireapp.utils.GroupManager;
import com.devlomi.fireapp.utils.MediaUtils;
import com.devlomi.fireapp.utils.MyApp;
import com.devlomi.fireapp.utils.NetworkHelper;
import com.devlomi.fireapp.utils.SessionUtils;
import com.devlomi.fireapp.views.dialogs.EditTextDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Details screen for a contact, group or broadcast list held in user; isGroup and isBroadcast pick
 * which cards are shown. It implements AppBarLayout.OnOffsetChangedListener so that onOffsetChanged can react to the header's
 * scroll offset.
 */
public class UserDetailsActivity extends AppCompatActivity implements ParticipantsAdapter.ParticipantListener, AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBar;
    /**
     * Package-private, like the other non-private members below, so that listener classes in this
     * package such as PaletteColorListener can reach it.
     */
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    ImageView userImage;
    private CardView mediaCard;
    private TextView mediaCountText;
    private RecyclerView mediaRecycler;
    private FrameLayout muteLayout;
    private SwitchCompat muteSwitch;
    private TextView statusText;
    private TextView phoneText;

    private TextView blockText;

    private CardView participantsCard;
    private RecyclerView participantsList;
    private CardView exitGroupCard;
    ParticipantsAdapter participantsAdapter;
    /**
     * The contact, group or broadcast record being shown. It is set once in onCreate and read by
     * nearly every method; in member-related methods it stands for the group or list, not the
     * member.
     */
    User user;
    boolean isGroup;
    boolean isBroadcast;
    /**
     * The group's or broadcast list's users, taken from the record in onCreate. For a plain
     * contact it is left unset.
     */
    List<User> participants;

    private SwitchCompat onlyAdminsSwitch;
    private FrameLayout onlyAdminsLayout;
    private CardView blockCard;
    private TextView participantsCountText;
    private List<MediaMessage> mediaList;
    private MediaRowAdapter mediaAdapter;
    private CardView aboutCard;
    private LinearLayout shareLinkLayout;
    private View groupSeparator;
    private TextView cantSendText;
    private TextView createdByText;
    private LinearLayout shareInviteLayout;
    private TextView addParticipantsText;
    private View groupSeparatorTwo;
    private TextView exitGroupText;
    /**
     * Computed only in the group branch of onCreate, so it stays false for contacts and broadcast
     * lists.
     */
    private boolean isAdmin = false;


    /**
     * Opens NewGroupActivity with this record's uid and the broadcast flag. Request code 2043 must
     * match the one onActivityResult checks.
     */
    final void launchAddParticipants() {

        Intent intent = new Intent(this, NewGroupActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.putExtra("isBroadcast", isBroadcast);

        startActivityForResult(intent, 2043);

    }



    /**
     * Checks connectivity before asking for confirmation. The deletion itself happens in
     * DeleteBroadcastClickListener when the user confirms.
     */
    final void showDeleteBroadcastDialog() {
        if (!NetworkHelper.isConnected(MyApp.getInstance())) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.delete_broadcast_confirmation);

        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, new DeleteBroadcastClickListener(this));
        builder.show();
    }

    /**
     * Reached from the edit_group menu item for both groups and broadcast lists. The dialog is
     * prefilled with the current name, and only broadcast lists get the broadcast-name hint.
     */
    private void showEditBroadcastDialog() {
        if (!NetworkHelper.isConnected(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        EditTextDialog dialog = new EditTextDialog(this, user.getUserName());
        if (isBroadcast)
            dialog.setHint(getResources().getString(R.string.broadcast_name));

        dialog.setListener(new EditNameListener(this));
        dialog.show();
    }

    /**
     * An active group offers "exit", which needs a connection. An inactive group offers "delete",
     * which is confirmed without a connectivity check.
     */
    final void showExitOrDeleteGroupDialog() {


        AlertDialog.Builder builder = null;
        if (user.getGroup().isActive()) {
            if (!NetworkHelper.isConnected(this)) {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.exit_group_confirmation_dialog);

            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.yes, new ExitGroupClickListener(this));
            builder.show();

        } else {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.delete_group_confirmation);

            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.yes, new DeleteGroupClickListener(this));
            builder.show();

        }


    }


    /**
     * Must run right after setContentView and before any other method touches a view field, or
     * those fields are still null.
     */
    private void bindViews() {
        appBar = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        userImage = findViewById(R.id.user_image_toolbar);
        mediaCard = findViewById(R.id.card_view_media);
        mediaCountText = findViewById(R.id.tv_count_media);
        mediaRecycler = findViewById(R.id.rv_horizontal_media);
        muteLayout = findViewById(R.id.layout_mute);
        muteSwitch = findViewById(R.id.switch_mute);
        statusText = findViewById(R.id.tv_status_details);
        phoneText = findViewById(R.id.tv_number_details);
        blockCard = findViewById(R.id.card_view_block);
        blockText = findViewById(R.id.tv_block);
        aboutCard = findViewById(R.id.about_and_phone_number);
        participantsCard = findViewById(R.id.group_participants);

        participantsList = findViewById(R.id.rv_participants);
        exitGroupCard = findViewById(R.id.card_view_exit_group);
        exitGroupText = findViewById(R.id.tv_exit_group);
        participantsCountText = findViewById(R.id.tv_participants_count);
        shareLinkLayout = findViewById(R.id.share_link_layout);
        groupSeparator = findViewById(R.id.group_separator);
        cantSendText = findViewById(R.id.tv_cant_send_messages);
        createdByText = findViewById(R.id.tv_created_by);
        onlyAdminsLayout = findViewById(R.id.layout_only_admins_can_post);
        onlyAdminsSwitch = findViewById(R.id.switch_admins_only_can_post);
        shareInviteLayout = findViewById(R.id.share_invite_link);
        groupSeparatorTwo = findViewById(R.id.group_separator_two);
        addParticipantsText = findViewById(R.id.tv_add_participants);

    }


    /**
     * The image source is chosen in this order: broadcast lists get a fixed drawable; others get
     * the local photo when its path is set and the file exists; otherwise the decoded thumbnail is
     * used. With none of these, the layout's default avatar stays. Only the two Glide loads report
     * to HeaderImageLoadListener.
     */
    private void loadHeaderImage() {

        HeaderImageLoadListener listener = new HeaderImageLoadListener(this);

        if (isBroadcast) {

            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_broadcast_with_bg);
            userImage.setImageDrawable(drawable);

        } else {
            if (user.getUserLocalPhoto() != null && FileUtils.isFileExists(user.getUserLocalPhoto())) {
                Glide.with(UserDetailsActivity.this).load(user.getUserLocalPhoto()).asBitmap().listener(listener).into(userImage);
            } else {

                //if user doesnt have photo or thumbnail
                //we just do nothing , user Details will be default avatar
                if (user.getThumbImg() == null) return;

                // The stored thumbnail is decoded into bytes, and Glide loads the image from that
                // byte array.
                byte[] decodedString = MediaUtils.decodeThumb(user.getThumbImg());

                Glide.with(UserDetailsActivity.this).load(decodedString).asBitmap().listener(listener).into(userImage);
            }
        }

    }

    /**
     * Depends on mediaList, participants and, for groups, the admin uids being ready, so onCreate
     * calls it only after its group and broadcast branches.
     */
    private void setupRecyclerViews() {
        //media
        mediaAdapter = new MediaRowAdapter(this, mediaList, user);
        mediaRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mediaRecycler.setAdapter(mediaAdapter);

        //if it's group , set adapter for participants
        //if it's broadcast set adapter for participants without admins
        if (isGroup || isBroadcast) {

            // Group adapters get the admin uids, while broadcast adapters are built without them.
            if (isGroup)
                participantsAdapter = new ParticipantsAdapter(this, user.getGroup().getAdminsUids(), participants, this);
            else
                participantsAdapter = new ParticipantsAdapter(this, participants, this);

            participantsList.setLayoutManager(new LinearLayoutManager(this));
            participantsList.setAdapter(participantsAdapter);

            //hide the "created by" text while the app bar is collapsed
            appBar.addOnOffsetChangedListener(this);

        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is zero when the bar is fully expanded and grows negative as it collapses.
        // With a scroll range of 400, an offset of -400 hides the text and -150 shows it.
        if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            createdByText.setVisibility(View.GONE);
        }else {
            createdByText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onUserClick(User user, View v) {
        // Tapping a participant opens a chat with that person.
        openChat(user);
    }

    /**
     * A null bitmap is ignored. Generation runs asynchronously, and PaletteColorListener applies
     * the resulting colour when it is done.
     */
    public void applyPalette(Bitmap bitmap) {

        if (bitmap == null) return;

        Palette.from(bitmap)
                .generate(new PaletteColorListener(this));
    }

    @Override
    public void onUserLongClick(final User clickedUser, View v) {
        // Only group admins and broadcast lists get a menu; a long press by a non-admin group
        // member does nothing.
        if (isAdmin||isBroadcast) {

            PopupMenu popupMenu = new PopupMenu(this,v);

            int popupMenuRes = isBroadcast ? R.menu.popup_menu_broadcast_options : R.menu.popup_menu_admin_options;
            popupMenu.getMenuInflater().inflate(popupMenuRes,popupMenu.getMenu());

            String name = clickedUser.getUserName();

            // This local shadows the field: here it means whether the clicked member is an admin.
            // It stays false for broadcast lists and is passed to MemberMenuClickListener.
            boolean isAdmin = false;
            // The field is true only for groups, so user.getGroup() is available inside this
            // block.
            if (this.isAdmin){
                String makeGroupAdminString = getResources().getString(R.string.make_group_admin);
                popupMenu.getMenu().findItem(R.id.make_group_admin).setTitle(makeGroupAdminString);
                isAdmin = SessionUtils.isAdmin(clickedUser.getUid(),user.getGroup().getAdminsUids());

            }

            // Both menu resources must contain message_member and delete_group_member, because
            // findItem's result is used without a check. Each title is the base string, a space,
            // then the member's name.
            popupMenu.getMenu().findItem(R.id.message_member).setTitle(getResources().getString(R.string.message_member) +" " + name);
            popupMenu.getMenu().findItem(R.id.delete_group_member).setTitle(getResources().getString(R.string.remove_member) + " " + name);
            popupMenu.setOnMenuItemClickListener(new MemberMenuClickListener(this, clickedUser, isAdmin));
            popupMenu.show();
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker opened by launchAddParticipants. Connectivity is checked after
        // the picker returns, so the chosen users are dropped when offline.
        if (requestCode==2043&&resultCode==RESULT_OK){
            if (!NetworkHelper.isConnected(this)){
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // The progress dialog is non-cancellable and is passed to the result listener, because
            // nothing in this method dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(UserDetailsActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.adding));
            progressDialog.show();


            // The picker returns the selected users under "extra-selected-users". This local list
            // shadows the participants field.
            ArrayList<User> participants = data.getParcelableArrayListExtra("extra-selected-users");
            if (isGroup)
                GroupManager.addParticipants(user.getUid(), participants, new AddGroupParticipantsListener(this, progressDialog, participants));
            else if (isBroadcast)
                BroadcastManager.addParticipants(user.getUid(), participants, new AddBroadcastParticipantsListener(this, progressDialog));


        }

    }


    /**
     * Order matters here: views are bound first, then the record is loaded, then the flags it sets
     * decide which cards are shown, and listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        bindViews();

        setSupportActionBar(toolbar);
        String uid = getIntent().getStringExtra("uid");
        // The intent must carry a uid that DataManager can resolve, because the result is used
        // immediately.
        user = DataManager.getInstance().getUser(uid);
        isGroup = user.isGroupBool();
        isBroadcast = user.isBroadcastBool();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String name = user.getUserName();
        collapsingToolbar.setTitle(name);
        toolbar.setTitle(name);


        mediaList = DataManager.getInstance().getMediaInChat(user.getUid());
        int mediaCount = mediaList.size();
        // The count is shown as plain digits; a count of zero hides the whole media card.
        mediaCountText.setText(mediaCount + "");

        if (mediaCount == 0)
            mediaCard.setVisibility(View.GONE);
        phoneText.setText(user.getPhone());

        statusText.setText(user.getStatus());

        // When there is no chat record, both the mute row and the media card are hidden. Otherwise
        // the switch mirrors the chat's muted state before its listener is attached further down.
        if (DataManager.getInstance().getChat(user.getUid()) != null) {
            CallEntry call = DataManager.getInstance().getChat(user.getUid());
            muteSwitch.setChecked(call.isMuted());
        } else {
            muteLayout.setVisibility(View.GONE);
            mediaCard.setVisibility(View.GONE);
        }

        if (isGroup) {
            RealmGroup group = user.getGroup();


            // Decided here so that showAdminViews below and onCreateOptionsMenu can both use it.
            isAdmin = SessionUtils.isCurrentUserAdmin(group.getAdminsUids());


            participants = group.getUsers();

            setupGroupViews();

            // With 5 users, this shows "5 " followed by the participants string.
            participantsCountText.setText(participants.size() + " " + getResources().getString(R.string.participants));


            String createdBy;
            // If the creator is the current user, the "you" string is shown; otherwise the
            // creator's contact name is looked up.
            if (group.getCreatorId().equals(SessionUtils.getUid()))
                createdBy = getResources().getString(R.string.you);
            else
                createdBy = ContactUtils.getContactName(this, group.getCreatorId());


            // Joins created_by, the creator, at, and the group's timestamp exactly as getTimestamp
            // returns it, separated by spaces.
            String text = getResources().getString(R.string.created_by) + " " + createdBy + " " + getResources().getString(R.string.at) + " " + group.getTimestamp();
            createdByText.setText(text);

            // Admins get the share link, invite link and admins-only switch; non-admins only lose
            // the second separator.
            if (isAdmin)
                showAdminViews();
            else
                groupSeparatorTwo.setVisibility(View.GONE);



        } else if (isBroadcast) {

            // Broadcast lists count "recipients" rather than participants, relabel the add row as
            // "edit recipients", hide mute, and turn the exit card into "delete broadcast list".
            Broadcast broadcast = user.getBroadcast();
            participants = broadcast.getUsers();
            updateParticipantsCount();
            addParticipantsText.setText(R.string.edit_recipients);

            String recipients = getResources().getString(R.string.created) + " " + broadcast.getTimestamp();
            createdByText.setText(recipients);

            // Hides the block and about cards and shows the participant card. For broadcast lists
            // it returns before the group-only part.
            setupGroupViews();
            shareLinkLayout.setVisibility(View.VISIBLE);
            groupSeparator.setVisibility(View.VISIBLE);
            groupSeparatorTwo.setVisibility(View.GONE);
            muteLayout.setVisibility(View.GONE);

            exitGroupText.setText(R.string.delete_broadcast_list);

        }

        // Runs for every kind of record, though the block card is already hidden for groups and
        // broadcast lists.
        updateBlockText();
        loadHeaderImage();
        // Runs only now that participants and the admin uids are set.
        setupRecyclerViews();


        // Listeners are attached to every view whatever the record's kind. Views set to GONE
        // receive no touches, so the unused ones never fire.
        userImage.setOnClickListener(new UserImageClickListener(this));

        mediaCountText.setOnClickListener(new MediaCountClickListener(this));


        shareLinkLayout.setOnClickListener(new ShareLinkClickListener(this));

        // Attached after the switch's initial state is set, so loading that state does not trigger
        // a mute change.
        muteSwitch.setOnCheckedChangeListener(new MuteSwitchListener(this));


        // Attached after showAdminViews has set the switch, so the initial setChecked does not
        // trigger a server update.
        onlyAdminsSwitch.setOnCheckedChangeListener(new OnlyAdminsSwitchListener(this));

        blockCard.setOnClickListener(new BlockClickListener(this));

        exitGroupCard.setOnClickListener(new ExitGroupCardClickListener(this));

        shareInviteLayout.setOnClickListener(new ShareInviteClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Because && binds tighter than ||, this reads as (group and admin) or broadcast.
        if (isGroup && isAdmin || isBroadcast) {
            getMenuInflater().inflate(R.menu.menu_user_details, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // edit_group opens the same rename dialog for groups and broadcast lists.
        switch (item.getItemId()) {
            case R.id.edit_group:
                showEditBroadcastDialog();
                break;
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.add_participants:
                launchAddParticipants();
                break;

            default:
                break;
        }

        // Every item, including handled ones, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume, so updateGroupEvent only runs while the screen is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // mediaAdapter is created in onCreate and so exists here. The count is refreshed whenever
        // the screen comes back.
        mediaAdapter.notifyDataSetChanged();
        if (mediaList != null)
            mediaCountText.setText(mediaList.size() + "");
    }

    /**
     * Created in onStart and cleared in onStop. It is handed to SessionUtils.updateGroupInfo.
     */
    SessionUtils.GroupListener groupListener;

    @Override
    protected void onStart() {
        super.onStart();
        groupListener = new GroupInfoListener(this);
        // Contacts and groups request a group-info update; broadcast lists skip it.
        if (!isBroadcast) {
            SessionUtils.updateGroupInfo(user, groupListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        groupListener = null;
    }

    @Subscribe
    public void updateGroupEvent(UpdateGroupEvent event) {
        String uid = event.getGroupId();

        // Only an event for this group refreshes the count, title and list: a contact has no
        // participants, and a broadcast list counts recipients.
        if (uid.equals(user.getUid())) {
            participantsCountText.setText(participants.size() + " " + getResources().getString(R.string.participants));

            String name = user.getUserName();
            collapsingToolbar.setTitle(name);
            toolbar.setTitle(name);

            // Asks for fresh group info again using the listener created in onStart.
            SessionUtils.updateGroupInfo(user, groupListener);
            participantsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The user parameter is the member, and this.user is the group. It writes the boolean under
     * groups, then the group uid, then users, then the member uid; for example groups/g1/users/u2
     * = true. The result goes to AdminStatusListener.
     */
    void setAdminStatus(final User user, final boolean status) {
        if (!NetworkHelper.isConnected(this)){
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseRefs.groupsRef.child(this.user.getUid()).child("users").child(user.getUid()).setValue(status).addOnCompleteListener(new AdminStatusListener(this, user, status));
    }

    final void updateBlockText() {
        // A blocked user shows "unblock"; anyone else shows "block contact".
        int text = user.isBlocked() ? R.string.unblock : R.string.block_contact;
        blockText.setText(text);
    }

    /**
     * Uses the recipients string and is used for broadcast lists, for example "3 " followed by
     * recipients.
     */
    final void updateParticipantsCount() {
        participantsCountText.setText(participants.size() + " " + getResources().getString(R.string.recipients));
    }

    private void showAdminViews() {
        shareLinkLayout.setVisibility(View.VISIBLE);
        groupSeparator.setVisibility(View.VISIBLE);
        groupSeparatorTwo.setVisibility(View.VISIBLE);
        shareInviteLayout.setVisibility(View.VISIBLE);

        onlyAdminsLayout.setVisibility(View.VISIBLE);
        // The switch starts from the group's stored admins-only flag.
        onlyAdminsSwitch.setChecked(user.getGroup().isOnlyAdminsCanPost());
    }

    /**
     * Opens ChatActivity for the given user's uid.
     */
    void openChat(User user) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sets up the cards shared by groups and broadcast lists; the part after the early return
     * applies to groups only.
     */
    private void setupGroupViews() {
        blockCard.setVisibility(View.GONE);
        exitGroupCard.setVisibility(View.VISIBLE);
        aboutCard.setVisibility(View.GONE);
        participantsCard.setVisibility(View.VISIBLE);
        createdByText.setVisibility(View.VISIBLE);

        if (!isGroup) return;

        //a group the user is no longer active in can only be deleted
        if (!user.getGroup().isActive()) {
            cantSendText.setVisibility(View.VISIBLE);
            muteLayout.setVisibility(View.GONE);
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.basket_red);
            exitGroupText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            exitGroupText.setText(R.string.delete_group);
        }
    }

    /**
     * Sends the opposite of the current blocked state for this user on behalf of the current uid.
     * The non-cancellable dialog goes to the result listener. When offline, a snackbar is shown
     * instead.
     */
    final void toggleBlock() {
        String id = user.getUid();

        boolean networkAvailable = NetworkHelper.isConnected(this);
        if (networkAvailable) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.loading);
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (user.isBlocked()) {
                SessionUtils.setUserBlocked(SessionUtils.getUid(), id, false, new UnblockResultListener(this, progressDialog));

            } else {
                SessionUtils.setUserBlocked(SessionUtils.getUid(), id, true, new BlockResultListener(this, progressDialog));

            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameter is the member to remove, and this.user is the group. The progress dialog is
     * handed to RemoveMemberListener.
     */
    final void removeMember(final User user) {
        if (!NetworkHelper.isConnected(this)){
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }else {
            final ProgressDialog progressDialog = new ProgressDialog(UserDetailsActivity.this);
            progressDialog.setMessage(getString(R.string.removing_member));
            progressDialog.setCancelable(false);
            progressDialog.show();

            GroupManager.removeGroupMember(this.user.getUid(), user.getUid(), new RemoveMemberListener(this, progressDialog, user));
        }

    }

    /**
     * The broadcast-list counterpart of removeMember: it removes the member by id through
     * BroadcastManager.
     */
    void removeMemberById(String memberId) {
        if (!NetworkHelper.isConnected(this)){
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }else {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.removing_member));
            dialog.setCancelable(false);
            dialog.show();

            BroadcastManager.removeBroadcastMember(user.getUid(), memberId, new RemoveBroadcastMemberListener(this, dialog));
        }

    }


    /**
     * Finishes this screen after starting MainActivity, so the back button does not return here.
     */
    final void goToMain() {
        Intent intent = new Intent(UserDetailsActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    void setStatusBarColor(int color) {
        // Only works on API 21 and later. Translucency must be cleared and system-bar drawing
        // enabled, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


}
