/*
 * Collects static attribute id arrays for obtainStyledAttributes; values are read by index, so
 * each array's order is part of its agreement with the reading code. Three of the arrays are
 * exposed again under a second name that refers to the same array object.
 */
package app.ui.cell.value;

// Styleable attribute ids used by the cell widgets
public final class IconCellAttrs {
    /**
     * Two entries: cell mode at index 0 and cell text at index 1.
     */
    public static final int[] baseAttrs = {com.quarolor.answer.R.attr.safeCellMode, com.quarolor.answer.R.attr.safeCellText};
    /**
     * Fourteen entries; e.g. the icon sits at index 5, the icon tint at 6, the icon size at 7 and
     * the text at 10.
     */
    public static final int[] cellAttrs = {com.quarolor.answer.R.attr.safeCellButtonDisabledClickable, com.quarolor.answer.R.attr.safeCellButtonEnabled, com.quarolor.answer.R.attr.safeCellButtonText, com.quarolor.answer.R.attr.safeCellButtonTextColor, com.quarolor.answer.R.attr.safeCellCheckable, com.quarolor.answer.R.attr.safeCellIcon,
            com.quarolor.answer.R.attr.safeCellIconTint, com.quarolor.answer.R.attr.safeCellIconSize, com.quarolor.answer.R.attr.safeCellSubText, com.quarolor.answer.R.attr.safeCellSubTextColor, com.quarolor.answer.R.attr.safeCellText, com.quarolor.answer.R.attr.safeCellTextBreakStrategy, com.quarolor.answer.R.attr.safeCellTextColor, com.quarolor.answer.R.attr.safeCellTextHyphenation};
    /**
     * Three entries: auto-size at index 0, value text at 1 and value text color at 2.
     */
    public static final int[] iconSizeAttrs = {com.quarolor.answer.R.attr.safeCellAutoSize, com.quarolor.answer.R.attr.safeCellValueText, com.quarolor.answer.R.attr.safeCellValueTextColor};
    /**
     * Eight entries; value text and its color come last, at indices 6 and 7, unlike iconSizeAttrs,
     * where they are at 1 and 2.
     */
    public static final int[] textAttrs = {com.quarolor.answer.R.attr.safeCellAdditionalRightIcon, com.quarolor.answer.R.attr.safeCellAdditionalRightIconDescription, com.quarolor.answer.R.attr.safeCellAdditionalRightIconTint, com.quarolor.answer.R.attr.safeCellRightIcon, com.quarolor.answer.R.attr.safeCellRightIconDescription, com.quarolor.answer.R.attr.safeCellRightIconTint,
            com.quarolor.answer.R.attr.safeCellValueText, com.quarolor.answer.R.attr.safeCellValueTextColor};
    /**
     * Thirteen entries sharing some attributes with cellAttrs at other positions; e.g. the icon is
     * at index 0 here but 5 there, and the text at 11 here but 10 there.
     */
    public static final int[] valueAttrs = {com.quarolor.answer.R.attr.safeCellIcon, com.quarolor.answer.R.attr.safeCellIconTint, com.quarolor.answer.R.attr.safeCellIconSize, com.quarolor.answer.R.attr.safeCellRoundButtonBackgroundTint, com.quarolor.answer.R.attr.safeCellRoundButtonCheckable, com.quarolor.answer.R.attr.safeCellRoundButtonChecked,
            com.quarolor.answer.R.attr.safeCellRoundButtonContentDescription, com.quarolor.answer.R.attr.safeCellRoundButtonDisabledClickable, com.quarolor.answer.R.attr.safeCellRoundButtonIcon, com.quarolor.answer.R.attr.safeCellSubText, com.quarolor.answer.R.attr.safeCellSubTextColor, com.quarolor.answer.R.attr.safeCellText, com.quarolor.answer.R.attr.safeCellTextColor};
    // The names the cells read: IconCell, RightIconCell and RoundButtonCell.
    public static final int[] ICON_CELL = cellAttrs;
    /**
     * Same array object as textAttrs, so indices and any element change are shared between both
     * names.
     */
    public static final int[] rightIconCell = textAttrs;
    /**
     * Same array object as valueAttrs, with the same shared indices.
     */
    public static final int[] ICON_CELL_ATTRS = valueAttrs;
}
