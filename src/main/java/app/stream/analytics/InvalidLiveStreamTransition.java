/*
 * Analytics event recording a disallowed move between two MediaState values. Both ends are
 * converted to their analytics strings when the properties are read.
 */
package app.stream.analytics;

import app.analytics.event2.PropertyEvent;
import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class InvalidLiveStreamTransition extends PropertyEvent {
    public final MediaState from;
    public final MediaState to;

    public InvalidLiveStreamTransition(MediaState from, MediaState to) {
        super("Live Stream.Invalid State Transition");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.from = from;
        this.to = to;
    }

    @Override
    public Map<String, Object> getProperties() {
        // The map has exactly two keys, "from" and "to", and each value comes from
        // getAnalyticsValue.
        return MapsKt.mapOf(new Pair("from", AppExtensionsKt.getAnalyticsValue(this.from)), new Pair("to", AppExtensionsKt.getAnalyticsValue(this.to)));
    }
}
