/*
 * Colours the details screen's header from an image. When the Palette finishes generating, its
 * dominant colour goes to the status bar, the collapsing toolbar's background and both of its
 * scrims. If the Palette finds no dominant colour, the app's primary colour is used instead.
 */
package com.devlomi.fireapp.activities;

import android.support.v7.graphics.Palette;

import com.Messenger.video4calling.R;

class PaletteColorListener implements Palette.PaletteAsyncListener {


    final UserDetailsActivity activity ;

    PaletteColorListener(UserDetailsActivity activity)
    {
        this.activity = activity ;
    }

    @Override
    public void onGenerated(Palette palette) {
        int color = palette.getDominantColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.setStatusBarColor(color);
        activity.collapsingToolbar.setBackgroundColor(color);
        activity.collapsingToolbar.setStatusBarScrimColor(color);
        activity.collapsingToolbar.setContentScrimColor(color);
    }
}
