package app.ui.cell.value;

/**
 * Gives the leading and trailing insets a cell decoration uses.
 */
public interface ItemCellDecorate {
    int getLeadingInset();

    int getTrailingInset();
}
