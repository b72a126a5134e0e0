/*
 * Subclasses the bar's Behavior without overriding anything, so all swipe and touch handling comes
 * from the base class; the constructor only records the bar.
 */
package com.quarolor.android.safe.feedback.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The touch behaviour SafeSnackbar sets on itself: the bar's own swipe/touch handling (a touch
 * pauses the timeout, a swipe dismisses), bound to the bar that created it.
 */
public class SnackbarTouchHelper extends BaseTransientBottomBar.Behavior {
    private final BaseTransientBottomBar<?> bar;

    public SnackbarTouchHelper(BaseTransientBottomBar<?> bar) {
        this.bar = bar;
    }
}
