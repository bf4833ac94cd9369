/*
 * Moves the seek bar and the elapsed time to the playback position, then queues itself again
 * through startProgressUpdates.
 */
package app.fragments;

import android.text.format.DateUtils;

class ProgressRunnable implements Runnable {
    private final VideoFragment fragment;

    ProgressRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int position = fragment.videoView.getCurrentPosition();
        fragment.seekBar.setProgress(position);
        // Milliseconds become whole seconds, so 75500 ms shows as 1:15.
        fragment.currentTimeText.setText(DateUtils.formatElapsedTime(position / 1000));
        fragment.startProgressUpdates();
    }
}
