/*
 * Bottom sheet for a group invite. It opens in a fetching state, and the host later calls
 * showLoading or showGroupInfo to switch between the progress group and the group-info group; each
 * call hides the other group. The host context must implement GroupInviteListener, which is
 * captured in onAttach and told when the sheet is dismissed. Join and cancel clicks go to listener
 * objects built with this fragment. All view fields are filled in onCreateView, so the show
 * methods work only once the view exists.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Messenger.video4calling.R;
import app.adapters.ParticipantsAdapter;

import com.devlomi.fireapp.model.realms.RealmGroup;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.MyApp;
import com.bumptech.glide.Glide;
import com.devlomi.fireapp.utils.ContactUtils;

public class AcceptInviteBottomSheet extends BottomSheetDialogFragment {

    private TextView fetchingText;
    private Group fetchingGroup;

    private TextView groupName;
    private TextView groupCreator;
    private Group groupInfoGroup;

    private ImageView groupIcon;

    private TextView participantsCount;
    private RecyclerView participantsList;

    private Button joinButton, cancelButton;

    /**
     * Set in onAttach from the host context and null before that, which is why onDismiss checks
     * it.
     */
    GroupInviteListener listener;

    /**
     * Looks up every widget in the inflated layout. It must run before any visibility or text
     * call, because the fields start as null.
     */
    private void bindViews(View mView) {
        fetchingText = mView.findViewById(R.id.tv_fetching_group);
        fetchingGroup = mView.findViewById(R.id.cgroup_fetching);

        joinButton = mView.findViewById(R.id.btn_join_group);
        cancelButton = mView.findViewById(R.id.btn_cancel);

        participantsList = mView.findViewById(R.id.rv);
        participantsCount = mView.findViewById(R.id.tv_participants_count);
        groupIcon = mView.findViewById(R.id.img_group_icon);

        groupName = mView.findViewById(R.id.tv_group_name);
        groupCreator = mView.findViewById(R.id.tv_group_creator);
        groupInfoGroup = mView.findViewById(R.id.cgroup_group_info);

    }

    /**
     * Returns to the progress state. Only the text differs from the initial fetching state: the
     * generic loading string replaces the fetching one.
     */
    public void showLoading() {
        groupInfoGroup.setVisibility(View.GONE);
        fetchingGroup.setVisibility(View.VISIBLE);
        fetchingText.setText(MyApp.getInstance().getResources().getString(R.string.loading));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.accept_invite_bottom_sheet, viewGroup, false);
        bindViews(mView);

        // Initial state: the progress group shows the fetching text, and the info group stays
        // hidden until showGroupInfo runs.
        fetchingText.setText(MyApp.getInstance().getResources().getString(R.string.fetching_group));
        fetchingGroup.setVisibility(View.VISIBLE);
        groupInfoGroup.setVisibility(View.GONE);
        joinButton.setOnClickListener(new JoinClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return mView;
    }

    @Override
    public void onAttach(Context mCtx) {
        super.onAttach(mCtx);
        // A host that does not implement GroupInviteListener fails here with a ClassCastException.
        listener = (GroupInviteListener) mCtx;

    }


    /**
     * The name always comes from getUserName. The creator line, participant count, participant
     * list and icon are set only when the user has a RealmGroup. With participantsCountInt 5, the
     * count reads "5 " followed by the participants string resource.
     */
    public void showGroupInfo(User user,int participantsCountInt) {
        fetchingGroup.setVisibility(View.GONE);
        groupInfoGroup.setVisibility(View.VISIBLE);
        groupName.setText(user.getUserName());
        RealmGroup realmGroup = user.getGroup();
        if (realmGroup != null) {

            // The creator id is resolved to a contact name and appended after the created-by
            // string with a single space.
            String createdByText = MyApp.getInstance().getResources().getString(R.string.created_by) + " " + ContactUtils.getContactName(getContext(), realmGroup.getCreatorId());
            groupCreator.setText(createdByText);
            participantsCount.setText(participantsCountInt + " " + MyApp.getInstance().getResources().getString(R.string.participants));

            ParticipantsAdapter mAdapter = new ParticipantsAdapter(realmGroup.getUsers(), getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            participantsList.setLayoutManager(layoutManager);
            participantsList.setAdapter(mAdapter);

            // Glide errors are caught and printed, so a bad photo leaves the icon as it was
            // instead of crashing the sheet.
            try {
                Glide.with(getContext())
                        .load(user.getPhoto())
                        .into(groupIcon);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public interface GroupInviteListener {
        void onJoin();

        void onDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // This guard covers a dismiss that happens before onAttach has set the listener.
        if (listener != null) {
            listener.onDismiss();
        }

    }
}
