/*
 * Tags analytics events with a prompt name and sends the "Prompt.Displayed" event.
 */
package prompt;

import app.analytics.event2.PropertyEvent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PromptAnalytics
{

    public PromptAnalytics() {
        super();
    }

    /**
     * Adds the optional map first, and a null map skips that step. It then writes PromptName and
     * returns the same event, so the caller can add more properties or dispatch it.
     */
    public final PropertyEvent addPromptName(PropertyEvent propertyEvent, String promptName, Map<String, ?> map) {
        if (map != null) {
            propertyEvent.addProperties(map);
        }
        Intrinsics.checkNotNullParameter("PromptName", "name");
        Intrinsics.checkNotNullParameter(promptName, "value");
        propertyEvent.properties.put("PromptName", promptName);
        return propertyEvent;
    }

    public final void trackPromptDisplayed(String promptName, Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(promptName, "promptName");
        addPromptName(new PropertyEvent("Prompt.Displayed"), promptName, map).dispatch();
    }
}
