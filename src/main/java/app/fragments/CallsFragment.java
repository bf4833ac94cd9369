/*
 * Lists call logs from DataManager, with an optional ad, and lets the user delete several of them
 * through an action mode. The selectedCalls list is handed to CallsAdapter, so the adapter reads
 * the same list that this fragment changes. A long click asks the host to start action mode with
 * this fragment as the callback. onCreateActionMode then stores the mode, which selectCall and
 * deselectCall need for setting the title. Ending the mode clears the selection and rebinds every
 * row.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.model.realms.CallLog;
import com.devlomi.fireapp.utils.ChatOpener;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.google.android.gms.ads.AdView;

import app.adapters.CallsAdapter;
import app.interfaces.CallsHost;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CallsFragment extends BaseListFragment implements ActionMode.Callback, CallsAdapter.CallsAdapterListener {
    private RecyclerView recyclerView;
    private RealmResults<CallLog> callResults;
    private CallsAdapter adapter;
    AdView adView;
    ActionMode actionMode;

    List<CallLog> selectedCalls = new ArrayList<>();

    CallsHost host;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calls, container, false);
        recyclerView = view.findViewById(R.id.rv_calls);
        adView = view.findViewById(R.id.ad_view);

        loadAd(adView);
        setupList();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the context does not implement CallsHost, the exception is swallowed and host
            // stays null.
            host = (CallsHost) context;
        } catch (ClassCastException ignored) {

        }

    }




    private void setupList() {
        // The same RealmResults are kept in callResults so that recreateAdapter can build a new
        // adapter over them.
        callResults = DataManager.getInstance().getAllCalls();
        adapter = new CallsAdapter(callResults, selectedCalls, getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onItemClick(View view, CallLog callLog) {
        // While action mode is active, a tap on a row does nothing. Selection is handled only
        // through onItemSelectClick.
        if (actionMode!=null) return;

        // The chat opens only when the call log has a user with a non-null uid. It is opened with
        // the call's type.
        if (callLog.getUser() != null && callLog.getUser().getUid() != null) {
            ChatOpener chatOpener = new ChatOpener(getContext());
            chatOpener.open(callLog.getCallType(), callLog.getUser().getUid());
        }


    }

    @Override
    public void onItemSelectClick(HidelyImageView imageView, View view, CallLog callLog) {

        // In action mode this toggles the row's selection. Outside action mode it behaves like a
        // row tap and opens the chat.
        if (actionMode != null) {
            if (selectedCalls.contains(callLog)) {
                deselectCall(imageView, view, callLog);
            } else
                selectCall(imageView, view, callLog);
        } else {
            if (callLog.getUser() != null && callLog.getUser().getUid() != null) {
                ChatOpener chatOpener = new ChatOpener(getContext());
                chatOpener.open(callLog.getCallType(), callLog.getUser().getUid());
            }
        }

    }

    @Override
    public void onItemLongClick(HidelyImageView imageView, View view, CallLog callLog) {
        // selectCall reads actionMode, so host.startActionMode must have led to onCreateActionMode
        // setting it before this call returns.
        if (actionMode == null) {
            host.startActionMode(this);
            selectCall(imageView, view, callLog);
        }

    }

    private void selectCall(HidelyImageView imageView, View view, CallLog callLog) {
        imageView.show();
        view.setBackgroundColor(getResources().getColor(R.color.light_blue));
        selectedCalls.add(callLog);
        // The title is the number of selected calls. For example, three selections show "3".
        actionMode.setTitle("" + selectedCalls.size());


    }

    private void deselectCall(HidelyImageView imageView, View view, CallLog callLog) {
        selectedCalls.remove(callLog);

        // Removing the last selected call ends action mode. onDestroyActionMode then clears the
        // list and rebinds, which resets this row, so it is not reset by hand here.
        if (selectedCalls.isEmpty()) {
            actionMode.finish();
        } else {
            imageView.hide();
            view.setBackgroundColor(Color.WHITE);
            actionMode.setTitle("" + selectedCalls.size());


        }

    }

    @Override
    public void recreateAdapter() {
        super.recreateAdapter();
        // The new adapter gets the same results and the same selectedCalls list, so any current
        // selection is kept.
        adapter = new CallsAdapter(callResults, selectedCalls, getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);

        // The adapter is null until onCreateView has run setupList, so searches before then are
        // ignored.
        if (adapter != null) adapter.filter(keyword);


    }

    @Override
    public boolean isAdEnabled() {
        // Whether ads show on this page comes from a boolean resource.
        return getResources().getBoolean(R.bool.is_calls_ad_enabled);

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Leaving the page ends any action mode, and with it the selection.
        if (!isVisible) {
            if (actionMode != null) actionMode.finish();
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_calls, menu);
        // The title starts at "1" because onItemLongClick selects the long-pressed call right
        // after starting the mode.
        mode.setTitle("1");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (mode != null && item != null) {

            if (item.getItemId() == R.id.menu_item_delete) {
                showDeleteConfirmation();
            }
        }
        // Returns true for any item, including ones that do nothing.
        return true;
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.delete_calls_confirmation);
        builder.setNegativeButton(R.string.no, null);

        // DeleteConfirmListener gets this fragment. The "no" button has no listener and only
        // dismisses the dialog.
        builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));
        builder.show();
    }

    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
    }

    public boolean isNotInActionMode() {
        return actionMode == null;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode here is what lets onItemClick and onItemLongClick work normally
        // again.
        actionMode = null;
        selectedCalls.clear();
        // Rebinding everything removes the selection look from rows that were still shown as
        // selected.
        adapter.notifyDataSetChanged();
    }


}
