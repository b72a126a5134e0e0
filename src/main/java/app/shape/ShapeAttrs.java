package app.shape;

/**
 * Attribute resource ids of the styleable, in declaration order.
 */
public final class ShapeAttrs {
    /**
     * Order must match the styleable declaration, because an attribute's index in this array is
     * its styleable index.
     */
    public static final int ATTRS[] = {
            2130903813,
            2130903814,
    };
}
