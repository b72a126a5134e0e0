package app.ui.button;

// Extra drawable state merged in while the button is disabled but clickable
public final class StateAttrs {
    /**
     * One entry, so callers reserve exactly one extra drawable-state slot.
     */
    public static final int[] checkedState = {2130904067};
}
