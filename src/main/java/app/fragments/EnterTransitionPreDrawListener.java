/*
 * Starts the activity's postponed enter transition just before the photo view's first draw.
 */
package app.fragments;

import android.view.ViewTreeObserver;

class EnterTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final MediaViewFragment fragment;

    EnterTransitionPreDrawListener(MediaViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first so the transition starts only once. Returning true lets this frame
        // draw.
        fragment.photoView.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.getActivity().supportStartPostponedEnterTransition();
        return true;
    }
}
