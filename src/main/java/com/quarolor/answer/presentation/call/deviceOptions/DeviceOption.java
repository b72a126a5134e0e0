/*
 * Controls that DeviceOptionsView reports to its listener and restyles in updateOptionState.
 */
package com.quarolor.answer.presentation.call.deviceOptions;

public enum DeviceOption {
    LIGHTS,
    SIREN;
}
