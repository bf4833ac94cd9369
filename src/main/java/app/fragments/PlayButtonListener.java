/*
 * Drives the video fragment's play button from currentPath and the view's playing state.
 */
package app.fragments;

import android.view.View;

/** Loads and plays the video on the first tap, then pauses and resumes it. */
class PlayButtonListener implements View.OnClickListener {
    private final VideoFragment fragment;
    private final String path;

    PlayButtonListener(VideoFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // An empty currentPath means nothing is loaded yet, so the path is played. currentPath
        // must not be null.
        if (fragment.currentPath.isEmpty()) fragment.playPath(path);
        else if (fragment.videoView.isPlaying()) fragment.pauseVideo();
        else fragment.playVideo();
    }
}
