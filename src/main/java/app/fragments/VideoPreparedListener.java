/*
 * Sizes the seek bar to the video's duration in milliseconds, the same unit as the positions
 * ProgressRunnable writes.
 */
package app.fragments;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoFragment fragment;

    VideoPreparedListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.seekBar.setMax(mp.getDuration());
    }
}
