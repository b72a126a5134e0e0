/*
 * Animator callback that makes a target view visible as an animation begins and clickable once it
 * ends, tying the view's visibility and interactivity to the animation's start and finish.
 */
package app.deviceoptions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewAnimatorListener(DeviceOptionsView deviceOptionsView, View target) {
        this.view = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setClickable(true);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Visibility is set at the start so the animation itself can be seen on screen.
        this.view.setVisibility(View.VISIBLE);
    }
}
