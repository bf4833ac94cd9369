/*
 * Does the same end-of-collapse work as CollapseListener, but for the SupportAnimator listener
 * interface, whose callbacks take no Animator. The start, cancel and repeat callbacks are required
 * by the interface and do nothing here.
 */
package com.devlomi.fireapp.views;

import android.view.View;

import io.codetail.animation.SupportAnimator;

/**
 * Hides the card when the collapse ends, for the pre-Lollipop animator.
 */
class LegacyCollapseListener implements SupportAnimator.AnimatorListener {
    final AttachmentView view;

    LegacyCollapseListener(AttachmentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        view.cardView.setVisibility(View.INVISIBLE);
        view.revealed = false;
    }

    @Override
    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationRepeat() {
    }
}
