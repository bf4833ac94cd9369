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
        // controlsVisible is true while the controls are hidden (showControls/hideControls)
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.controlsVisible) {
            fragment.showControls();
            fragment.scheduleHide();
        }
        return true;
    }
}
