/*
 * Ends a collapse on an AttachmentView. The card becomes INVISIBLE, which keeps its layout space,
 * and revealed is cleared so the view counts as closed.
 */
package com.devlomi.fireapp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the card when the collapse ends.
 */
class CollapseListener extends AnimatorListenerAdapter {
    final AttachmentView view;

    CollapseListener(AttachmentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.cardView.setVisibility(View.INVISIBLE);
        view.revealed = false;
    }
}
