/*
 * Supplies AlertSettingsTracker objects for injection: get builds a new tracker on every call, and
 * SingletonHolder keeps one shared provider instance.
 */
package app.device.settings;

public final class AlertSettingsTrackerProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final AlertSettingsTrackerProvider INSTANCE = new AlertSettingsTrackerProvider();
    }

    @Override
    public Object get() {
        return new AlertSettingsTracker();
    }
}
