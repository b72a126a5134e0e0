/*
 * Single-method callback receiving one int, the selected index.
 */
package app.actionsheet.model;

public interface SelectionCallback {
    void onSelected(int selectedIndex);
}
