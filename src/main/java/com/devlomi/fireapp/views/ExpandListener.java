/*
 * Chains the item animation onto the card's reveal: when the reveal animator finishes, it calls
 * the view's animateItems.
 */
package com.devlomi.fireapp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Scales the items in once the card has been revealed.
 */
class ExpandListener extends AnimatorListenerAdapter {
    final AttachmentView view;

    ExpandListener(AttachmentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animateItems();
    }
}
