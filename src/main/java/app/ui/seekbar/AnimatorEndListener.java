/*
 * An animator listener that runs its Kotlin callback when an animation ends and ignores start,
 * repeat and cancel.
 */
package app.ui.seekbar;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Function0 callback;

    public AnimatorEndListener(int[] thumbValues, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator.cancel also delivers onAnimationEnd, so the callback runs on cancel
        // too.
        this.callback.invoke();
    }
}
