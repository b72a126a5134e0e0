/*
 * reportTheme builds one PropertyEvent named UI Theme and dispatches it with the constants' name()
 * strings. Renaming a constant therefore changes the reported value, and a null argument throws
 * before dispatch.
 */
package com.quarolor.answer.analytics;

import app.analytics.event2.PropertyEvent;

/**
 * Reports which UI theme (dark or light) is in use and what made it change.
 */
public final class UiAnalytics {
    public enum UiTheme {
        DARK, LIGHT
    }

    public enum UiThemeSource {
        UPDATE
    }

    public final void reportTheme(UiTheme theme, UiThemeSource source) {
        new PropertyEvent("UI Theme").addProperty("Theme", theme.name()).addProperty("Source", source.name()).dispatch();
    }
}
