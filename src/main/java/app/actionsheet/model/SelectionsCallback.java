/*
 * Callback receiving the changed index and a set of selected indices.
 */
package app.actionsheet.model;

import java.util.Set;

public interface SelectionsCallback {
    void onSelectionsChanged(int changedIndex, Set<Integer> selectedIndex);
}
