package app.picker;

/**
 * Attribute resource ids of the styleable, in declaration order.
 */
public final class DayPickerAttrs {
    /**
     * Order must match the styleable declaration, because an attribute's index in this array is
     * its styleable index.
     */
    public static final int ATTRS[] = {com.quarolor.answer.R.attr.safePickerIndicator};
}
