/*
 * Sends one "Network Call Failed" analytics event that records whether the error was retryable,
 * the attempt reached, the retry limit and the configured delay.
 */
package app.inject.platform;

import app.analytics.event2.PropertyEvent;

public final class NetworkFailureReporter {
    public final void reportNetworkFailure(boolean isRecoverableError, int retryAttempt, int maxRetries, long delay) {
        PropertyEvent event = new PropertyEvent("Network Call Failed");
        event.addProperty("Is Recoverable Error", isRecoverableError);
        event.addProperty("Retry Attempt", retryAttempt);
        event.addProperty("Max Retries", maxRetries);
        event.addProperty("Delay (seconds)", delay);
        event.dispatch();
    }
}
