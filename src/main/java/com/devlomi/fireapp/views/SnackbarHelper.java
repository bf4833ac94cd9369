/*
 * Wraps one snackbar on an anchor view. It starts with empty text and a fixed background colour,
 * and it exposes the message TextView so callers can set the text before show. Because it is
 * created with indefinite length, it stays up until dismiss is called. A global layout listener
 * built with this helper is registered on the anchor at construction.
 */
package com.devlomi.fireapp.views;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.Messenger.video4calling.R;

public class SnackbarHelper {
    Snackbar.SnackbarLayout snackbarLayout;
    private Snackbar snackbar;
    private View anchorView;
    private TextView snackbarText;

    public SnackbarHelper(View anchorView, int color) {
        this.anchorView = anchorView;
        snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_INDEFINITE);
        snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new SnackbarLayoutListener(this));
        snackbarLayout.setBackgroundColor(color);
        snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);


    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public TextView getSnackbarText() {
        return snackbarText;
    }

    public boolean isShowing() {
        return snackbar.isShown();
    }

}
