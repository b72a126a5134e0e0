/*
 * Starts the blinking animation on the picture-in-picture close icon while the observed Boolean is
 * true, and clears it when false.
 */
package app.streaming.pip;

import android.view.View;
import android.view.animation.Animation;

public final class PipBlinkObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Boolean bool2 = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "isVisible");
        if (bool2.booleanValue()) {
            View closeIcon = this.controller.getBinding().pip.closeIcon;
            // The animation is loaded once through the controller's lazy property, which throws if
            // the controller's activity is not yet set.
            Animation animation = (Animation) this.controller.blinkAnimation.getValue();
            closeIcon.startAnimation(animation);
            return;
        }
        View closeIcon2 = this.controller.getBinding().pip.closeIcon;
        closeIcon2.clearAnimation();
    }

    public PipBlinkObserver(PipController pipController) {
        this.controller = pipController;
    }
}
