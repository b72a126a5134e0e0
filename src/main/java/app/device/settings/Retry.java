/*
 * Carries what a motion alerts retry needs in three final fields, each set once by the constructor
 * with no null checks; the holder runs nothing itself, and readers use the fields directly.
 */
package app.device.settings;

import app.device.Device;

import com.quarolor.answer.device.settings.SettingsViewModel;

/**
 * What a failed motion alerts change captures for its retry action: the view model, the device
 * (val$enabled) and the motion alerts state that was asked for (val$retry).
 */
public final class Retry {
    public final SettingsViewModel this$0;
    public final Device val$enabled;
    public final SettingsViewModel.MotionAlertsState val$retry;

    public Retry(SettingsViewModel viewModel, Device device, SettingsViewModel.MotionAlertsState desired) {
        this.this$0 = viewModel;
        this.val$enabled = device;
        this.val$retry = desired;
    }
}
