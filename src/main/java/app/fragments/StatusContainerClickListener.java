/*
 * Handles taps on my status row, deciding by the fragment's myStatuses.
 */
package app.fragments;

import android.view.View;

import com.devlomi.fireapp.utils.MediaPickerHelper;

/** My status row: shows my statuses when there are some, or picks media to add one. */
class StatusContainerClickListener implements View.OnClickListener {
    final StatusFragment fragment;

    StatusContainerClickListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only filtered statuses count, so an entry whose filtered list is empty also goes to the
        // picker. The picker runs under request code 104.
        if (fragment.myStatuses == null || fragment.myStatuses.getFilteredStatuses().isEmpty()) {
            MediaPickerHelper.pick(fragment.getActivity(), 104);
        } else {
            fragment.onStatusClicked(view, fragment.myStatuses);
        }
    }
}
