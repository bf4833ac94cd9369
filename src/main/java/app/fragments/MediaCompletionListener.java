/*
 * Reacts to the end of playback: when the player finishes, it shows the VideoFragment's controls
 * again and puts the play icon back on its play button.
 */
package app.fragments;

import android.media.MediaPlayer;

import com.Messenger.video4calling.R;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoFragment videoFragment;

    MediaCompletionListener(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoFragment.showControls();
        videoFragment.playButton.setImageResource(R.drawable.ic_play_arrow);

    }
}
