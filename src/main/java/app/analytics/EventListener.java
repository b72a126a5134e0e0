/*
 * Callback run by Event.dispatch once for each registered listener.
 */
package app.analytics;

import app.analytics.event2.Event;

public interface EventListener {
    void onEvent(Event e);
}
