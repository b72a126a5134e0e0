/*
 * Keeps the view model and device in two final fields set once, with no null checks; unlike Retry,
 * it holds no desired state to reapply.
 */
package app.device.settings;

import app.device.Device;

import com.quarolor.answer.device.settings.SettingsViewModel;

/**
 * What a failed ring alerts toggle captures for its retry action: the view model and the device
 * whose toggle is repeated.
 */
public final class RingAlertsState {
    public final SettingsViewModel viewModel;
    public final Device device;

    public RingAlertsState(SettingsViewModel viewModel, Device device) {
        this.viewModel = viewModel;
        this.device = device;
    }
}
