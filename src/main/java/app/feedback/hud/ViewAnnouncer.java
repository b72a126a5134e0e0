/*
 * When accessibility is enabled for the view, sends one announcement event carrying the text
 * through that view; otherwise does nothing.
 */
package app.feedback.hud;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import app.helpers.AppExtensionsKt;

public final class ViewAnnouncer implements Runnable {
    public final CharSequence text;
    public final View view;

    public ViewAnnouncer(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        if (AppExtensionsKt.isAccessibilityEnabled(this.view)) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            // TYPE_ANNOUNCEMENT
            event.setEventType(16384);
            event.getText().add(this.text);
            // The unchecked send depends on the enabled check above, not one of its own.
            this.view.sendAccessibilityEventUnchecked(event);
        }
    }
}
