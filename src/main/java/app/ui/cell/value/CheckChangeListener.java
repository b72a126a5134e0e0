package app.ui.cell.value;

import android.view.View;

/**
 * Callback receiving the view together with its checked and selected states.
 */
public interface CheckChangeListener {
    void onCheckChanged(View view, boolean checked, boolean selected);
}
