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
            2130904008,
            2130904009,
            2130904010,
            2130904011
    };
}
