package app.ui.cell.value;

/**
 * Marker subtype of ItemCellDecorate that adds no methods of its own.
 */
public interface DividerlessCell extends ItemCellDecorate {
}
