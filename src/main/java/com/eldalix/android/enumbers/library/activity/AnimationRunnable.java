/*
 * Hides the calculator activity's cursor animation, asking it to restart, and then starts it
 * again.
 */
package com.eldalix.android.enumbers.library.activity;

final class AnimationRunnable implements Runnable {
    private CalcActivity activity;

    AnimationRunnable(CalcActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.cursorAnimation.setVisible(false, true);
        activity.cursorAnimation.start();
    }
}
