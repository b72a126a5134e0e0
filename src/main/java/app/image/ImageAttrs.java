package app.image;

/**
 * Attribute resource ids of the styleable, in declaration order.
 */
public final class ImageAttrs {
    /**
     * Order must match the styleable declaration, because an attribute's index in this array is
     * its styleable index.
     */
    public static final int ATTRS[] = {
            com.quarolor.answer.R.attr.safeImageAspectRatio,
            com.quarolor.answer.R.attr.safeImageLoadingFlow,
            com.quarolor.answer.R.attr.safeImageScaleType,
            com.quarolor.answer.R.attr.safeImageSrc,
    };
}
