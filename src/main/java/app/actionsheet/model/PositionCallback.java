/*
 * Single-method callback receiving one int, the newly selected index.
 */
package app.actionsheet.model;

public interface PositionCallback {
    void onPositionChanged(int selectedIndex);
}
