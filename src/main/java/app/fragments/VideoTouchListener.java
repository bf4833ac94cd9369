/*
 * Brings hidden video controls back on touch and schedules them to hide again.
 */
package app.fragments;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the video brings hidden controls back for a while. */
class VideoTouchListener implements View.OnTouchListener {
    private final VideoFragment fragment;

    VideoTouchListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.controlsHidden) {
            fragment.showControls();
            fragment.scheduleHide();
        }
        // Every touch is consumed, so the video view itself gets none of them.
        return true;
    }
}
