/*
 * Opens the media viewer from a media row, with the adapter user's uid as the chat id and the
 * row's message id.
 */
package app.adapters;

import android.view.View;

import com.devlomi.fireapp.activities.MediaViewerActivity;

class MediaRowClickListener implements View.OnClickListener {
    private final MediaRowAdapter adapter;
    private final String msgId;

    MediaRowClickListener(MediaRowAdapter adapter, String path, String msgId) {
        this.adapter = adapter;
        this.msgId = msgId;
    }

    @Override
    public void onClick(View v) {
        MediaViewerActivity.open(adapter.context, adapter.user.getUid(), msgId);
    }
}
