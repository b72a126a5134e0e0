/*
 * Turns a long click into a normal click on a fixed target view and consumes the event.
 */
package app.listeners;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final View.OnClickListener clickListener;
    public final View view;

    public LongClickListener(View.OnClickListener listener, View target) {
        this.clickListener = listener;
        this.view = target;
    }

    @Override
    public final boolean onLongClick(View clicked) {
        // Passes the stored target, not the view that was long-pressed, to the click listener.
        this.clickListener.onClick(this.view);
        // Returning true marks the long click as handled.
        return true;
    }
}
