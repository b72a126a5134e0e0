/*
 * Fixed set of five destinations; the constants carry no data or behavior.
 */
package com.quarolor.answer.device.settings;

public enum SettingsDestination {
    Welcome,
    Help,
    PhoneWifiSettings,
    PhoneRapidAppSettings,
    RingApp
}
