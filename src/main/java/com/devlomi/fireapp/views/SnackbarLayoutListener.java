/*
 * Global layout callback that holds a SnackbarHelper. On every layout pass it zeroes the padding
 * of the helper's snackbarLayout, so any padding applied in between is undone at the next pass.
 */
package com.devlomi.fireapp.views;

import android.view.ViewTreeObserver;

/**
 * Keeps the snackbar's coloured layout free of inner padding each time the anchor is laid out.
 */
class SnackbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SnackbarHelper helper;

    SnackbarLayoutListener(SnackbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        helper.snackbarLayout.setPadding(0, 0, 0, 0);
    }
}
