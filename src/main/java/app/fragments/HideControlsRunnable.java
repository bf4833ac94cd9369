/*
 * Hides the video fragment's controls when the posted task runs.
 */
package app.fragments;

class HideControlsRunnable implements Runnable {
    private final VideoFragment fragment;

    HideControlsRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideControls();
    }
}
