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
public final class MotionAlertsToggleHandler extends FunctionReferenceImpl implements Function1<Device, Unit> {
    public MotionAlertsToggleHandler(SettingsViewModel settingsViewModel) {
        super(1, settingsViewModel, SettingsViewModel.class, "onMotionAlertsToggled", "onMotionAlertsToggled(Lcom/quarolor/answer/device/Device;)V", 0);
    }

    @Override
    public Unit invoke(Device device) {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;
        // the toggle flips the current state
        boolean enable = !viewModel.isMotionAlertsEnabled(device);
        // Checks run in this order and the first that fails emits exactly one event. A disable
        // request only passes the support and motion-detection checks before asking for
        // confirmation.
        if (!AppExtensionsKt.isMotionAlertsSupported(device)) {
            viewModel.events.setValue(AppExtensionsKt.isShared(device) ? new SettingsViewModel.Event.SharedDeviceUnsupported(device) : new SettingsViewModel.Event.MotionAlertsUnsupported(device));
        } else if (AppExtensionsKt.isMotionDetectionDisabled(device)) {
            viewModel.events.setValue(new SettingsViewModel.Event.MotionDetectionDisabled(device));
        } else if (!enable) {
            viewModel.events.setValue(new SettingsViewModel.Event.ConfirmDisableMotionAlerts(device));
        } else if (!viewModel.notificationManager.areNotificationsEnabled()) {
            viewModel.events.setValue(SettingsViewModel.Event.NotificationsDisabled.INSTANCE);
        } else if (!device.getStatus().isOnline()) {
            viewModel.events.setValue(AppExtensionsKt.isShared(device) ? SettingsViewModel.Event.SharedDeviceOffline.INSTANCE : new SettingsViewModel.Event.DeviceOffline(device));
        } else if (AppExtensionsKt.needsMotionSetup(device)) {
            viewModel.events.setValue(new SettingsViewModel.Event.MotionSetupRequired(device));
        } else {
            // Only branch that changes state, and it only ever enables. Disabling goes through the
            // confirmation event instead.
            viewModel.changeMotionAlerts(device, SettingsViewModel.MotionAlertsChange.Enable.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
