package app.device.settings;

import com.quarolor.answer.device.settings.SettingsViewModel;

import app.helpers.AppExtensionsKt;
import app.device.Device;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to a SettingsViewModel's toggle handler; invoking it runs the toggle against
 * that model, held as the receiver.
 */
public final class MotionAlertsToggleHandler extends FunctionReferenceImpl implements Function1 {
    public MotionAlertsToggleHandler(SettingsViewModel settingsViewModel) {
        super(1, settingsViewModel, SettingsViewModel.class, "onMotionAlertsToggled", "onMotionAlertsToggled(Lcom/quarolor/answer/device/Device;)V", 0);
    }

    @Override
    public Unit invoke(Object toggled) {
        Device device = (Device) toggled;
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
        // the toggle flips the current state
        boolean enable = !viewModel.isMotionEligible(device);
        // Checks run in this order and the first that fails emits exactly one event. A disable
        // request only passes the offline, encryption and motion-detection checks before asking
        // how to turn the alerts off (snooze or off).
        if (!AppExtensionsKt.isOnline(device)) {
            viewModel.mutableEvents.setValue(AppExtensionsKt.isShared(device) ? new SettingsViewModel.SettingsEvent.SharedDeviceOfflineAlert(device) : new SettingsViewModel.SettingsEvent.DeviceOfflineAlert(device));
        } else if (AppExtensionsKt.isEncrypted(device)) {
            viewModel.mutableEvents.setValue(new SettingsViewModel.SettingsEvent.DeviceEncryptedDialog(device));
        } else if (!device.getSettings().isMotionDetectionEnabled()) {
            viewModel.mutableEvents.setValue(AppExtensionsKt.isShared(device) ? SettingsViewModel.SettingsEvent.SharedMotionRecordingDisabled.INSTANCE : new SettingsViewModel.SettingsEvent.MotionRecordingDialog(device));
        } else if (!enable) {
            viewModel.mutableEvents.setValue(new SettingsViewModel.SettingsEvent.MotionSnoozeDialog(device));
        } else if (!viewModel.notificationsHandler.isMotionChannelEnabled()) {
            viewModel.mutableEvents.setValue(SettingsViewModel.SettingsEvent.ChannelDisabled.INSTANCE);
        } else if (AppExtensionsKt.isMotionSnoozedBySchedule(device)) {
            viewModel.mutableEvents.setValue(new SettingsViewModel.SettingsEvent.MotionScheduleAlert(device));
        } else {
            // Only branch that changes state, and it only ever enables. Disabling goes through the
            // snooze sheet instead.
            viewModel.setMotionAlerts(device, SettingsViewModel.MotionAlertsState.On.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
