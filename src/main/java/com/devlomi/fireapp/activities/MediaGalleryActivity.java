/*
 * Shows the chat's media in a three-column grid and runs an ActionMode while items are selected.
 * The activity passes itself to MediaGalleryAdapter and exposes the mode through
 * updateSelectedCount, exitActionMode and isInActionMode. The actionMode field is the shared
 * state: it is set in onCreateActionMode and cleared in onDestroyActionMode.
 */
package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import app.adapters.MediaGalleryAdapter;

import com.Messenger.video4calling.R;
import com.devlomi.fireapp.utils.DataManager;

/** The photos and videos of the "uid" extra's chat in a grid; a long press selects some to delete. */
public class MediaGalleryActivity extends AppCompatActivity implements ActionMode.Callback {
    private MediaGalleryAdapter adapter;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode. updateSelectedCount and
     * exitActionMode dereference it, so call them only while isInActionMode is true.
     */
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        RecyclerView recyclerView = findViewById(R.id.rv_gallery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is built over DataManager's media for the uid extra's chat, with this
        // activity passed in.
        adapter = new MediaGalleryAdapter(this, DataManager.getInstance().getMediaInChat(getIntent().getStringExtra("uid")));
        recyclerView.setAdapter(adapter);
    }

    public void updateSelectedCount(int count) {
        actionMode.setTitle(String.valueOf(count));
    }

    public void exitActionMode() {
        actionMode.finish();
    }

    public boolean isInActionMode() {
        return actionMode != null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_action_gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework that the menu needs no update after it has been created.
        return false;
    }

    /** Delete (the one item): asks first, offering to delete the files too. */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        new AlertDialog.Builder(this).setTitle(R.string.delete_selected_media)
                .setMultiChoiceItems(new String[]{getString(R.string.delete_media_files)}, null, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Item 0 of the multi-choice list is the delete-files option, and its checked
                    // state tells deleteSelected whether to remove the files too.
                    adapter.deleteSelected(((AlertDialog) dialog).getListView().isItemChecked(0));
                    // Finishing the mode after the delete triggers onDestroyActionMode, which
                    // clears any remaining selection and nulls actionMode.
                    exitActionMode();
                })
                .setNegativeButton(R.string.no, null).show();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulling here makes isInActionMode false again, whether the mode ended through
        // exitActionMode or the framework's close button.
        actionMode = null;
        adapter.clearSelection();
    }
}
