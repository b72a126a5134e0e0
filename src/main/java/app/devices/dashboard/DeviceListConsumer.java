/*
 * Reacts to each emitted device list with side effects on the view model. It may open the
 * onboarding settings and publishes whether persisted devices exist while the list is empty. It
 * logs an analytics event when there are neither persisted nor listed devices. When the list holds
 * unknown-kind devices whose ids are not yet stored, it tracks a prompt, posts a UI event and adds
 * those ids to the stored set, so the same unknown devices do not trigger it again.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.DeviceKind;
import com.quarolor.answer.device.dashboard.DevicesViewModel;

import app.analytics.event2.PropertyEvent;
import app.device.Device;
import app.device.PromptAnalyticsHolder;
import app.settings.di.SettingsStorage;
import app.ui.SingleLiveEvent;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DeviceListConsumer<T> implements Consumer {
    public final DevicesViewModel viewModel;

    @Override
    public void accept(Object value) {
        List devices = (List) value;
        // The onboarding preference defaults to false when absent, so a list with devices opens
        // the settings unless the mic permission was already asked.
        if (!devices.isEmpty() && !viewModel.onboardingManager.preferences.getBoolean("onboard_settings_dialog", false)) {
            if (!viewModel.micPermissionAsked) {
                viewModel.showOnboardingSettings();
            }
        }
        // True only when the device manager reports persisted devices but this emission is empty.
        viewModel.liveMicPermissionState.setValue(viewModel.deviceManager.hasPersistedDevices() && devices.isEmpty());
        if (!viewModel.deviceManager.hasPersistedDevices() && devices.isEmpty()) {
            new PropertyEvent("Empty Device List Displayed").dispatch();
        }
        ArrayList<Device> unknownDevices = new ArrayList<>();
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device device = (Device) iterator.next();
            if (device.getKind() == DeviceKind.UNKNOWN) {
                unknownDevices.add(device);
            }
        }
        // Ids keep one entry per unknown device, duplicates included, so the counts below count
        // devices rather than distinct ids.
        ArrayList<Long> unknownDeviceIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(unknownDevices, 10));
        for (Device device : unknownDevices) {
            unknownDeviceIds.add(Long.valueOf(device.getId()));
        }
        SettingsStorage settingsStorage = viewModel.onboardingManager;
        // containsAll is true for an empty list, so with no unknown devices nothing below runs.
        if (!settingsStorage.getUnknownDeviceIds().containsAll(unknownDeviceIds)) {
            SingleLiveEvent<DevicesViewModel.UiEvent> uiEvent = viewModel.eventsLiveData;
            // true when the list is empty or every device is of an unknown kind
            boolean allUnknown;
            if (!devices.isEmpty()) {
                Iterator deviceIterator = devices.iterator();
                do {
                    if (!deviceIterator.hasNext()) {
                        allUnknown = true;
                        break;
                    }
                    // The loop stops at the first device of a known kind; reaching the end leaves
                    // allUnknown true.
                    allUnknown = ((Device) deviceIterator.next()).getKind() == DeviceKind.UNKNOWN;
                } while (allUnknown);
            } else {
                allUnknown = true;
            }
            DevicesViewModel.UiEvent event = DevicesViewModel.UiEvent.ShowRefreshing.instance;
            if (allUnknown) {
                PromptAnalyticsHolder promptAnalyticsHolder = viewModel.deviceAnalytics;
                int deviceCount = devices.size();
                int unknownCount = unknownDeviceIds.size();
                // Example: 3 devices that are all unknown track UnknownDevices 3 and
                // RegularDevices 0 and post ShowNothing. 5 devices with 2 unknown track 2 and 3
                // under the other prompt and post ShowRefreshing.
                promptAnalyticsHolder.promptAnalytics.trackPromptDisplayed("allDevicesUnknown", kotlin.collections.MapsKt.mapOf(new Pair("UnknownDevices", Integer.valueOf(unknownCount)), new Pair("RegularDevices", Integer.valueOf(deviceCount - unknownCount))));
                event = DevicesViewModel.UiEvent.ShowNothing.instance;
            } else {
                PromptAnalyticsHolder promptAnalyticsHolder = viewModel.deviceAnalytics;
                int deviceCount = devices.size();
                int unknownCount = unknownDeviceIds.size();
                promptAnalyticsHolder.promptAnalytics.trackPromptDisplayed("someDevicesUnknown", kotlin.collections.MapsKt.mapOf(new Pair("UnknownDevices", Integer.valueOf(unknownCount)), new Pair("RegularDevices", Integer.valueOf(deviceCount - unknownCount))));
            }
            uiEvent.setValue(event);
            SettingsStorage storage = viewModel.onboardingManager;
            // Merges the old and new ids in a set copy, so duplicates collapse, and writes the
            // whole set back.
            Set knownUnknownDeviceIds = kotlin.collections.CollectionsKt.toMutableSet(storage.getUnknownDeviceIds());
            knownUnknownDeviceIds.addAll(unknownDeviceIds);
            storage.setUnknownDeviceIds(knownUnknownDeviceIds);
        }
    }

    public DeviceListConsumer(DevicesViewModel model) {
        viewModel = model;
    }
}
