/*
 * Base for analytics events that adds a common set of device and connection properties to every
 * event built from it. The subclass's event name goes to the parent. The constructor then adds the
 * OS tag, device model and maker, OS release, app version, the given connectivity and carrier
 * strings, and the post date formatted by the shared formatter.
 */
package app.analytics.event;

import android.os.Build;

import app.analytics.event2.PropertyEvent;
import app.telemetry.DateFormats;

import kotlin.Pair;

import java.time.Instant;

public abstract class BaseEvent extends PropertyEvent {

    /**
     * These Build values are read once, when the class loads, and every event reuses them.
     */
    public static final String deviceModel = Build.MODEL;
    public static final String deviceManufacturer = Build.MANUFACTURER;
    public static final String osVersion = Build.VERSION.RELEASE;

    public BaseEvent(String eventName, String connectivity, String carrier, Instant postDate) {
        super(eventName);
        addProperties(
                kotlin.collections.MapsKt.mapOf(
                        new Pair[]{
                                new Pair("os", "android"),
                                new Pair("model", deviceModel),
                                new Pair("manufacturer", deviceManufacturer),
                                new Pair("platform", osVersion),
                                new Pair("app_version", "1.30.0"),
                                new Pair("connectivity", connectivity),
                                new Pair("carrier", carrier),
                                new Pair("post_date", DateFormats.formatter.format(postDate))
                        }
                )
        );
    }
}
