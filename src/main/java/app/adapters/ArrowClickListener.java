/*
 * Opens the media gallery for the adapter's user when the arrow is tapped, passing that user's uid
 * under the "uid" extra.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.devlomi.fireapp.activities.MediaGalleryActivity;

class ArrowClickListener implements View.OnClickListener {
    private final MediaRowAdapter adapter;

    ArrowClickListener(MediaRowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, MediaGalleryActivity.class).putExtra("uid", adapter.user.getUid()));
    }
}
