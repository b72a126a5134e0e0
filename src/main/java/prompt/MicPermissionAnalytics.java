/*
 * Records analytics events for the microphone permission flow: the settings prompt being shown or
 * tapped, and the record-audio permission being asked for and answered. Prompt events go through
 * the injected PromptAnalytics. Permission events are built and dispatched here directly.
 */
package prompt;

import app.analytics.event2.PropertyEvent;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MicPermissionAnalytics
{

    public final PromptAnalytics analytics;

    public MicPermissionAnalytics(PromptAnalytics promptAnalytics) {
        Intrinsics.checkNotNullParameter(promptAnalytics, "promptAnalytics");
        this.analytics = promptAnalytics;
    }

    /**
     * Builds a "Prompt.Tapped Action" event and has PromptAnalytics add PromptName "Enable Mic
     * Access" with no extra properties. It then adds PromptAction before dispatching, so both
     * properties travel on one event.
     */
    public final void trackEnableMicAccessTapped() {
        PromptAnalytics promptAnalytics = this.analytics;
        Objects.requireNonNull(promptAnalytics);
        Intrinsics.checkNotNullParameter("Enable Mic Access", "promptName");
        Intrinsics.checkNotNullParameter("Navigate - App Settings", "promptAction");
        PropertyEvent propertyEvent = new PropertyEvent("Prompt.Tapped Action");
        promptAnalytics.addPromptName(propertyEvent, "Enable Mic Access", null);
        Intrinsics.checkNotNullParameter("PromptAction", "name");
        Intrinsics.checkNotNullParameter("Navigate - App Settings", "value");
        propertyEvent.properties.put("PromptAction", "Navigate - App Settings");
        propertyEvent.dispatch();
    }

    /**
     * Delegates to trackPromptDisplayed, which sends "Prompt.Displayed" with the same prompt name
     * the tap event uses.
     */
    public final void trackEnableMicAccessDisplayed() {
        this.analytics.trackPromptDisplayed("Enable Mic Access", null);
    }

    public final void trackRecordAudioAsked() {
        PropertyEvent propertyEvent = new PropertyEvent("Permission.Asked");
        Intrinsics.checkNotNullParameter("PermissionType", "name");
        Intrinsics.checkNotNullParameter("Record Audio", "value");
        propertyEvent.properties.put("PermissionType", "Record Audio");
        propertyEvent.dispatch();
    }

    /**
     * result is stored under "Result" beside PermissionType "Record Audio"; a null result throws
     * before anything is dispatched.
     */
    public final void trackRecordAudioResult(String result) {
        PropertyEvent propertyEvent = new PropertyEvent("Permission.Result");
        Intrinsics.checkNotNullParameter("PermissionType", "name");
        Intrinsics.checkNotNullParameter("Record Audio", "value");
        propertyEvent.properties.put("PermissionType", "Record Audio");
        Intrinsics.checkNotNullParameter("Result", "name");
        Intrinsics.checkNotNullParameter(result, "value");
        propertyEvent.properties.put("Result", result);
        propertyEvent.dispatch();
    }
}
