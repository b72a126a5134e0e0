/*
 * Reports changes to device alert settings as analytics events, each sent under the same event
 * name and told apart by its AlertType property. Every method builds a fresh PropertyEvent, fills
 * in its properties and dispatches it at once, so no state is kept between calls.
 */
package app.device.settings;

import app.analytics.event2.PropertyEvent;

import java.util.concurrent.TimeUnit;

public final class AlertSettingsTracker {
    public final void trackDingToggle(boolean enabling, boolean success) {
        PropertyEvent propertyEvent = new PropertyEvent("Device Settings.AlertSettingChanged");
        // Both null checks test string literals, so they always pass, and AlertType is then
        // written straight into the properties map instead of through addProperty.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("AlertType", "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Ding", "value");
        propertyEvent.properties.put("AlertType", "Ding");
        propertyEvent.addProperty("AlertToggleIsEnabling", enabling);
        propertyEvent.addProperty("AlertToggleSuccess", success);
        propertyEvent.dispatch();
    }

    public final void trackMotionSnooze(int minutes, boolean success) {
        PropertyEvent propertyEvent = new PropertyEvent("Device Settings.AlertSettingChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("AlertType", "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("MotionSnoozed", "value");
        propertyEvent.properties.put("AlertType", "MotionSnoozed");
        // The snooze length is reported in seconds rather than minutes: 15 minutes becomes 900,
        // and a negative count stays negative.
        propertyEvent.addProperty("AlertToggleSnoozeTime", TimeUnit.MINUTES.toSeconds((long) minutes));
        propertyEvent.addProperty("AlertToggleSuccess", success);
        propertyEvent.dispatch();
    }

    public final void trackMotionToggle(boolean enabling, boolean success) {
        PropertyEvent propertyEvent = new PropertyEvent("Device Settings.AlertSettingChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("AlertType", "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Motion", "value");
        propertyEvent.properties.put("AlertType", "Motion");
        // Enabling and success are sent as separate flags, so a failed attempt to turn alerts on
        // is still recorded.
        propertyEvent.addProperty("AlertToggleIsEnabling", enabling);
        propertyEvent.addProperty("AlertToggleSuccess", success);
        propertyEvent.dispatch();
    }
}
