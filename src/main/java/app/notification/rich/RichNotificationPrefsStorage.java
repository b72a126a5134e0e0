package app.notification.rich;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.richpush.Cancellable;

/**
 * Provides access to the preferences which holds rich notification flags. This basically for
 * tracking count of showed notifications and lets only for some manipulations with these flags.
 */
@SuppressWarnings("unused")
public final class RichNotificationPrefsStorage implements Cancellable {

    /**
     * Show only 20 hints.
     */
    private static final int MAX_SHOWED_COUNTER = 20;

    public final SharedPreferences prefs;

    public RichNotificationPrefsStorage(Context context) {
        this.prefs = context.getSharedPreferences("rich_notifications", Context.MODE_PRIVATE);
    }

    /**
     * Stops writing once the counter exceeds 20, so the counter settles at 21.
     */
    @Override public void cancel() {
        int showedCounter = prefs.getInt("rich_notification_showed_counter", 0);
        if (showedCounter > MAX_SHOWED_COUNTER) {
            return;
        }
        prefs.edit().putInt("rich_notification_showed_counter", ++showedCounter).apply();
    }

    /**
     * True for counter values 0 to 19. The factory reads true as "show the hint".
     */
    @Override public boolean isCancelled() {
        int showedCounter = prefs.getInt("rich_notification_showed_counter", 0);
        return showedCounter < MAX_SHOWED_COUNTER;
    }
}
