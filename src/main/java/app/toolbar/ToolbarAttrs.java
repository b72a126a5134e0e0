package app.toolbar;

/**
 * Attribute resource ids of the styleable, in declaration order.
 */
public final class ToolbarAttrs {
    /**
     * Order must match the styleable declaration, because an attribute's index in this array is
     * its styleable index.
     */
    public static final int ATTRS[] = {
            2130903644,
            2130903645,
            2130903646,
            2130903647,
            2130903648,
            2130903649
    };
}
