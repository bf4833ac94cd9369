/*
 * Starts selection mode on the adapter's activity, which also serves as the action mode callback,
 * then selects the pressed cell.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import com.devlomi.fireapp.model.realms.MediaMessage;

/** A long press starts the selection with this cell; while selecting it counts as a tap. */
class GalleryItemLongClickListener implements View.OnLongClickListener {
    private final MediaGalleryAdapter adapter;
    private final MediaMessage item;

    GalleryItemLongClickListener(MediaGalleryAdapter adapter, MediaMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed, so the view's click listener handles it as
        // an ordinary click.
        if (adapter.isSelectionMode()) return false;
        adapter.activity.startSupportActionMode(adapter.activity);
        adapter.addSelection((FrameLayout) v, item);
        return true;
    }
}
