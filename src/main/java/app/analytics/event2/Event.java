/*
 * Base for analytics events: subclasses give a name and a property map, and dispatch hands the
 * event to every listener in AnalyticsRegistry.listeners, then evicts it from the registry cache.
 */
package app.analytics.event2;

import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    public Event() {

    }

    public final void dispatch() {
        AnalyticsRegistry registry = AnalyticsRegistry.INSTANCE;
        Intrinsics.checkNotNullParameter(this, "event");
        for (EventListener next : AnalyticsRegistry.listeners) {
            next.onEvent(this);
        }
        HashMap events = AnalyticsRegistry.events;
        // Removes the first cache entry whose value equals this event, so a later get builds a new
        // instance.
        events.values().remove(this);
    }

    public abstract String getName();

    public abstract Map<String, Object> getProperties();
}
