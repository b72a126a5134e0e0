/*
 * Re-enables clicks on the given DeviceOptionsView's expand button when an animation ends; nothing
 * is changed when the animation starts.
 */
package app.deviceoptions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;

public class ClickableAnimatorListener extends AnimatorListenerAdapter {
    public final DeviceOptionsView view;

    public ClickableAnimatorListener(DeviceOptionsView deviceOptionsView) {
        this.view = deviceOptionsView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Only the end callback is overridden, so the button keeps its clickable state until the
        // animation finishes.
        this.view.expandButton.setClickable(true);
    }
}
