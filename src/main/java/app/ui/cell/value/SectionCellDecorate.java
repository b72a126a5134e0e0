package app.ui.cell.value;

/**
 * Extends the inset contract with a header flag and a header height.
 */
public interface SectionCellDecorate extends ItemCellDecorate {
    int getHeaderHeight();

    boolean hasHeader();
}
