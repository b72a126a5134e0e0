/*
 * One int array of the slider's attribute ids: five framework attributes first, then the app's
 * halo, label, safeSlider, thumb, tick and track attributes.
 */
package app.ui.seekbar;

public final class SliderAttributes {
    /**
     * Passed to obtainStyledAttributes, the position of each id becomes its TypedArray index:
     * enabled is 0, valueTo 4, haloColor 5, safeSliderLevelsCount 14, safeSliderThumb 17,
     * trackHeight 30, so reordering entries shifts every index after the change.
     */
    public static final int[] attrIds = {android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo, com.quarolor.answer.R.attr.haloColor, com.quarolor.answer.R.attr.haloRadius,
            com.quarolor.answer.R.attr.labelBehavior, com.quarolor.answer.R.attr.labelStyle, com.quarolor.answer.R.attr.safeSliderBackgroundProgressColor, com.quarolor.answer.R.attr.safeSliderBarHeight, com.quarolor.answer.R.attr.safeSliderDefaultPosition, com.quarolor.answer.R.attr.safeSliderDefaultStrokeHeight, com.quarolor.answer.R.attr.safeSliderDiscreteSteps, com.quarolor.answer.R.attr.safeSliderLevelsCount,
            com.quarolor.answer.R.attr.safeSliderProgressColor, com.quarolor.answer.R.attr.safeSliderSpaceWidth, com.quarolor.answer.R.attr.safeSliderThumb, com.quarolor.answer.R.attr.thumbColor, com.quarolor.answer.R.attr.thumbElevation, com.quarolor.answer.R.attr.thumbRadius, com.quarolor.answer.R.attr.thumbStrokeColor, com.quarolor.answer.R.attr.thumbStrokeWidth,
            com.quarolor.answer.R.attr.tickColor, com.quarolor.answer.R.attr.tickColorActive, com.quarolor.answer.R.attr.tickColorInactive, com.quarolor.answer.R.attr.tickVisible, com.quarolor.answer.R.attr.trackColor, com.quarolor.answer.R.attr.trackColorActive, com.quarolor.answer.R.attr.trackColorInactive, com.quarolor.answer.R.attr.trackHeight};
}
