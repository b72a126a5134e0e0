package app.ui.cell.value;

/**
 * Exposes two integer getters, a start value and an end value.
 */
public interface SafeCheckable {
    int getSafeEnd();

    int getSafeStart();
}
