/*
 * Records two-factor login analytics by writing each event to Logger2 under the TfaAnalytics tag.
 * Each entry is the event name followed by the property pairs, rendered with Arrays.toString.
 */
package app.tfa;

import app.logging.Logger2;
import app.util.StringHelper;

import java.util.Objects;

public final class TfaAnalytics {
    /**
     * Logs the two booleans as strings; the Response Code property is always the text N/A.
     */
    public static void logLoginAttempted$default(TfaAnalytics tfaAnalytics, boolean wasSuccessful, boolean tfaPrompted, Integer responseCode, int mask) {
        Objects.requireNonNull(tfaAnalytics);
        tfaAnalytics.logEvent("Log In Attempted", new kotlin.Pair<>("Was Successful", String.valueOf(wasSuccessful)), new kotlin.Pair<>("2fa Prompted", String.valueOf(tfaPrompted)), new kotlin.Pair<>("Response Code", "N/A"));
    }

    public final void logEvent(String eventName, kotlin.Pair<String, String>... properties) {
        // Each kotlin.Pair prints as (first, second), so properties appear like [(Flow, Login)].
        Logger2.log("TfaAnalytics", StringHelper.newBuilderPair(eventName, " : ").append(java.util.Arrays.toString(properties)).toString());
    }

    public final void logPromptError() {
        logEvent("Received Prompt - Error", new kotlin.Pair<>("Message Text", "Too many invalid codes"), new kotlin.Pair<>("Flow", "Login"));
    }

}
