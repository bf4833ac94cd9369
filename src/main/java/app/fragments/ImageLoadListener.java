/*
 * Starts the enter transition once Glide finishes with the image, whether it loaded or failed.
 */
package app.fragments;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    private final MediaViewFragment fragment;

    ImageLoadListener(MediaViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.scheduleEnterTransition();
        // Scheduling on failure as well keeps a postponed transition from waiting for an image
        // that will not arrive. Returning false lets Glide carry on with its usual handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.scheduleEnterTransition();
        return false;
    }
}
