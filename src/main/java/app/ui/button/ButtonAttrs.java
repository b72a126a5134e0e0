package app.ui.button;

// Styleable attribute ids used by the button widgets
public final class ButtonAttrs {
    /**
     * Ids stay in ascending order. Callers read by position: index 0 of disabledAttrs, and indices
     * 0 to 2 of pillAttrs.
     */
    public static final int[] disabledAttrs = {2130903166};
    public static final int[] enabledAttrs = {16842766, 2130903183, 2130903190, 2130903194};
    public static final int[] iconAttrs = {2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169};
    public static final int[] pillAttrs = {2130903925, 2130903926, 2130903927};
    public static final int[] textAttrs = {2130903178, 2130903179, 2130903180, 2130903190, 2130903195, 2130903196,
            2130903197};
}
