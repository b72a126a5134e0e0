/*
 * Feature flags that each DeviceKind combines into its fixed capability set.
 */
package com.quarolor.answer.device;

public enum DeviceCapability {
    BATTERY,
    TWO_BATTERIES,
    WIRED,
    MOTION_ALERTS,
    RING_ALERTS,
    SIREN,
    LIGHTS
}
