/*
 * Groups static int arrays of attribute ids for obtainStyledAttributes; a widget reads each value
 * by its position, so the order in each array is what the reading code depends on.
 */
package app.ui.button;

// Styleable attribute ids used by the button widgets
public final class ButtonAttrs {
    /**
     * Single entry, so index 0 is the disabled-clickable flag that BaseButton reads.
     */
    public static final int[] disabledAttrs = {com.quarolor.answer.R.attr.safeBtnDisabledClickable};
    /**
     * Mixes the platform enabled attribute with app attributes in one array.
     */
    public static final int[] enabledAttrs = {android.R.attr.enabled, com.quarolor.answer.R.attr.safeModuleStyle, com.quarolor.answer.R.attr.safeModulePaginationLabel, com.quarolor.answer.R.attr.safeModuleText};
    public static final int[] iconAttrs = {com.quarolor.answer.R.attr.safeBtnCheckable, com.quarolor.answer.R.attr.safeBtnChecked, com.quarolor.answer.R.attr.safeBtnDisabledClickable, com.quarolor.answer.R.attr.safeBtnIcon, com.quarolor.answer.R.attr.safeBtnIconTint, com.quarolor.answer.R.attr.safeBtnSize};
    /**
     * PillButton reads indices 0, 1 and 2 as checked, disabled-clickable and checkable, in that
     * order.
     */
    public static final int[] pillAttrs = {com.quarolor.answer.R.attr.safePillChecked, com.quarolor.answer.R.attr.safePillDisabledClickable, com.quarolor.answer.R.attr.safePillCheckable};
    public static final int[] textAttrs = {com.quarolor.answer.R.attr.safeModuleBottomEnabled, com.quarolor.answer.R.attr.safeModuleBottomStyle, com.quarolor.answer.R.attr.safeModuleBottomText, com.quarolor.answer.R.attr.safeModulePaginationLabel, com.quarolor.answer.R.attr.safeModuleTopEnabled, com.quarolor.answer.R.attr.safeModuleTopStyle,
            com.quarolor.answer.R.attr.safeModuleTopText};
}
