/*
 * Confirms a call deletion for CallsFragment by reading its selectedCalls directly.
 */
package app.fragments;

import android.content.DialogInterface;

import com.devlomi.fireapp.utils.DataManager;

/**
 * Deletes the selected calls from the local store and ends the selection.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final CallsFragment fragment;

    DeleteConfirmListener(CallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The deletion reads selectedCalls before finishActionMode runs.
        DataManager.getInstance().deleteCalls(fragment.selectedCalls);
        fragment.finishActionMode();
    }
}
