/*
 * Animator callback that hides a target view when an animation ends.
 */
package app.deviceoptions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;

public class HideOnEndAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnEndAnimatorListener(DeviceOptionsView deviceOptionsView, View target) {
        this.view = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the view stops taking up layout space once the animation
        // has played.
        this.view.setVisibility(View.GONE);
    }
}
