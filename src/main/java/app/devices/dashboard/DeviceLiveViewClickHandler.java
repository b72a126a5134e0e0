/*
 * Handles a tap on a device row's live view button for the bound view model. The first matching
 * state picks the outcome, in the same state order the mapper uses for labels. A network check is
 * inserted after the offline one, and the two pending states are combined. Only a device that
 * passes every check and has live view enabled posts LiveViewRequested to the dialog events
 * stream. Every other outcome that posts anything uses the general events stream.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.VodStatus;
import com.quarolor.answer.device.dashboard.DevicesViewModel;

import app.helpers.AppExtensionsKt;
import app.device.Device;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DeviceLiveViewClickHandler extends FunctionReferenceImpl implements Function1 {
    public DeviceLiveViewClickHandler(DevicesViewModel model) {
        // Declares arity 1 with the view model as receiver; invoke reads that receiver back as the
        // DevicesViewModel.
        super(1, model, DevicesViewModel.class, "onDeviceLiveViewClicked", "onDeviceLiveViewClicked(Lcom/quarolor/answer/device/Device;)V", 0);
    }

    @Override
    public Unit invoke(Object clicked) {
        Device device = (Device) clicked;
        DevicesViewModel model = (DevicesViewModel) this.receiver;
        if (!AppExtensionsKt.isOnline(device)) {
            // Offline is checked before network availability, so an offline device opens removal
            // or settings even with no network.
            model.eventsLiveData.setValue(AppExtensionsKt.isShared(device) ? new DevicesViewModel.UiEvent.ShowDeviceRemoval(device) : new DevicesViewModel.UiEvent.ShowDeviceSettings(device));
        } else if (!model.connectivityMonitor.isNetworkAvailable()) {
            model.eventsLiveData.setValue(DevicesViewModel.UiEvent.ShowError.instance);
        } else if (AppExtensionsKt.isEncrypted(device)) {
            model.eventsLiveData.setValue(new DevicesViewModel.UiEvent.ShowDeviceDetails(device));
        } else if (AppExtensionsKt.isLiveViewDisabled(device)) {
            model.eventsLiveData.setValue(new DevicesViewModel.UiEvent.ShowDeviceAlert(device));
        } else if (AppExtensionsKt.isLiveViewEnablePending(device) || AppExtensionsKt.isLiveViewSuspended(device)) {
            model.eventsLiveData.setValue(DevicesViewModel.UiEvent.ShowEmptyState.instance);
        } else {
            // a known VOD status decides; otherwise the live view flag does, defaulting to disabled
            VodStatus status = device.getSettings().getVodStatus();
            Boolean liveViewEnabled;
            if (status != null) {
                liveViewEnabled = status == VodStatus.ENABLED;
            } else {
                liveViewEnabled = device.getSettings().getEnableVod();
            }
            // Example: a status of DISABLED with the enable flag true gives false, so nothing is
            // posted.
            if (liveViewEnabled != null ? liveViewEnabled.booleanValue() : false) {
                model.dialogEventsLiveData.setValue(new DashboardAction.LiveViewRequested(device));
            }
        }
        return Unit.INSTANCE;
    }
}
