/*
 * Glide listener attached to the header photo load; when the bitmap arrives it passes it to the
 * activity's applyPalette.
 */
package com.devlomi.fireapp.activities;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Takes the header's colours from the loaded photo. */
class HeaderImageLoadListener implements RequestListener<Object, Bitmap> {
    final UserDetailsActivity activity;

    HeaderImageLoadListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves Glide to handle the failure itself, such as showing its error
        // placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.applyPalette(bitmap);
        // false lets Glide put the bitmap into the target as usual; true would mean the listener
        // had set it itself.
        return false;
    }
}
