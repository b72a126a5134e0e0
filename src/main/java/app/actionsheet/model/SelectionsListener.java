/*
 * Listener receiving the updated index and a set of Integer values.
 */
package app.actionsheet.model;

import java.util.Set;

public interface SelectionsListener {
    void onSelectionsUpdated(int updatedIndex, Set<Integer> set);
}
