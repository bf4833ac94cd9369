/*
 * Opens MyStatusActivity from the status page, with the fragment's activity as the starting
 * context.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.activities.MyStatusActivity;

class StatusAddClickListener implements View.OnClickListener {
    final StatusFragment fragment;

    StatusAddClickListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyStatusActivity.class));
    }
}
