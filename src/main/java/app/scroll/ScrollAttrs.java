package app.scroll;

/**
 * Attribute resource ids of the styleable, in declaration order.
 */
public final class ScrollAttrs {
    /**
     * Order must match the styleable declaration, because an attribute's index in this array is
     * its styleable index.
     */
    public static final int ATTRS[] = {
            com.quarolor.answer.R.attr.safeScrollDepthBorderColor,
            com.quarolor.answer.R.attr.safeScrollOverScrollShadow,
            com.quarolor.answer.R.attr.safeScrollShowBottomShadow,
            com.quarolor.answer.R.attr.safeScrollShowTopShadow
    };
}
