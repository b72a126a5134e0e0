/*
 * Single-method callback receiving one int, the selected index.
 */
package app.actionsheet.model;

public interface IndexCallback {
    void onIndexSelected(int selectedIndex);
}
