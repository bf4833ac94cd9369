/*
 * Handles taps on media gallery cells, using the adapter's selection mode and selectedItems to
 * choose between viewing and toggling.
 */
package app.adapters;

import android.view.View;
import android.widget.FrameLayout;

import com.devlomi.fireapp.activities.MediaViewerActivity;
import com.devlomi.fireapp.model.realms.MediaMessage;

/** A tap on a gallery cell: toggles it while selecting, otherwise opens it in the viewer. */
class GalleryItemClickListener implements View.OnClickListener {
    private final MediaGalleryAdapter adapter;
    private final MediaMessage item;

    GalleryItemClickListener(MediaGalleryAdapter adapter, MediaMessage item, String path, String msgId) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must be the FrameLayout cell, since selection changes are drawn on it.
        // Outside selection mode the viewer opens at the item's chat and message.
        if (!adapter.isSelectionMode())
            MediaViewerActivity.open(adapter.context, item.getChatId(), item.getMessageId());
        else if (adapter.selectedItems.contains(item))
            adapter.removeSelection((FrameLayout) v, item);
        else
            adapter.addSelection((FrameLayout) v, item);
    }
}
