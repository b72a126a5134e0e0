/*
 * A Kotlin Function0 that builds a new thumb ValueAnimator on each invoke. The animator uses an
 * accelerating interpolator, the platform short animation duration, and a ProgressAnimatorListener
 * that holds both the animator and this factory.
 */
package app.ui.seekbar;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.quarolor.android.safe.slider.Slider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThumbAnimatorFactory
        extends Lambda<ValueAnimator>
        implements Function0<ValueAnimator> {
    public final Slider slider;

    public ThumbAnimatorFactory(Slider slider) {
        // 0 is the Lambda's arity, matching Function0.
        super(0);
        this.slider = slider;
    }

    @Override
    public ValueAnimator invoke() {
        // Created with only the value 0.
        ValueAnimator thumbAnimator = ValueAnimator.ofInt(0);
        thumbAnimator.setInterpolator(new AccelerateInterpolator());
        thumbAnimator.setDuration(this.slider.getResources().getInteger(android.R.integer.config_shortAnimTime));
        thumbAnimator.addUpdateListener(new ProgressAnimatorListener(thumbAnimator, this));
        return thumbAnimator;
    }
}
