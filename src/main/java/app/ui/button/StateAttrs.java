package app.ui.button;

// Extra drawable state merged in while the button is disabled but clickable
public final class StateAttrs {
    /**
     * One entry, so callers reserve exactly one extra drawable-state slot.
     */
    public static final int[] checkedState = {com.quarolor.answer.R.attr.state_disabled_clickable};
}
