package com.quarolor.answer.feedback;

/**
 * The source which triggered the LiveViewFeedbackPrompt.
 */
public enum LiveViewFeedbackPromptSource {

    AFTER_LIVE_VIEW("afterLiveView"),
    DEVICE_LIST("deviceList");

    /**
     * The source name string used in the analytics event.
     */
    private final String analyticsValue;

    LiveViewFeedbackPromptSource(String analyticsValue) {

        this.analyticsValue = analyticsValue;
    }

    /**
     * Returns the camel-case analytics string, not the enum name, e.g. DEVICE_LIST gives
     * deviceList.
     */
    public final String getAnalyticsValue() {

        return this.analyticsValue;
    }
}
