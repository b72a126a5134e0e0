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
            2130903679,
            2130903680,
            2130903681,
            2130903682,
    };
}
