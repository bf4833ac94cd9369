/*
 * hide() uses INVISIBLE, so the view keeps its layout space.
 */
package com.devlomi.hidely.hidelyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the library view HidelyImageView (not served): an ImageView that show() and
 * hide() show and hide.
 */
public class HidelyImageView extends ImageView {
    public HidelyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
