/*
 * Holds one static array of nine raw integer attribute ids, shared by reference.
 */
package app.ui.cell.styles;

public final class CellStyleAttrs {
    // Styleable attribute ids
    public static final int[] cellAttrs = {2130903219, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227,
            2130903242, 2130903243, 2130903244};
}
