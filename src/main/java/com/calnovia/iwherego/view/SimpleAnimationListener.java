package com.calnovia.iwherego.view;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty methods, so callers override only what they need.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    /**
     * All four callbacks do nothing, so an unoverridden event is simply ignored.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
