/*
 * Links the seek bar to playback and to the auto-hide timer for the controls.
 */
package app.fragments;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoFragment fragment;

    SeekBarListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; otherwise the progress that code sets would jump playback around.
        if (fromUser) fragment.videoView.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Holding the bar cancels the pending hide, and letting go schedules it again.
        fragment.hideHandler.removeCallbacks(fragment.hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.scheduleHide();
    }
}
