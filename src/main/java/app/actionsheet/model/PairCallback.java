/*
 * Single-method callback receiving an item index and its selected index.
 */
package app.actionsheet.model;

public interface PairCallback {
    void onPairChanged(int itemIndex, int selectedIndex);
}
