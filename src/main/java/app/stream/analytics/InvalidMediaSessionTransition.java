/*
 * Analytics event for a disallowed change between two CallState values, sent under a fixed event
 * name with both states as properties.
 */
package app.stream.analytics;

import app.analytics.event2.PropertyEvent;
import app.call.CallState;
import app.helpers.AppExtensionsKt;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class InvalidMediaSessionTransition extends PropertyEvent {
    public final CallState from;
    public final CallState to;

    public InvalidMediaSessionTransition(CallState from, CallState to) {
        super("Media Session.Invalid State Transition");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.from = from;
        this.to = to;
    }

    @Override
    public Map<String, Object> getProperties() {
        // Both states pass through callStateAnalyticsValue, so the keys are "from" and "to" and
        // the values are their analytics strings.
        return MapsKt.mapOf(new Pair("from", AppExtensionsKt.callStateAnalyticsValue(this.from)), new Pair("to", AppExtensionsKt.callStateAnalyticsValue(this.to)));
    }
}
