/*
 * Turns each emitted device list into the rows the dashboard shows. Every device is paired with
 * the first cached location whose id equals its own, or with null, and the pairs are sorted. A
 * header row is added before each run of devices whose location title differs from the last
 * header. Each device then gets a status label, color and live view flag from the first state it
 * matches. A help footer is appended last, so an empty device list yields only the footer.
 */
package app.devices.dashboard;

import com.quarolor.answer.device.dashboard.DevicesViewModel;
import com.quarolor.answer.domain.entity.Location;

import app.helpers.AppExtensionsKt;
import app.device.Device;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ConnectionLocationSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Used as an RxJava Function: apply receives a List of Device and returns a List of DashboardItem.
 */
public final class DeviceItemsMapper<T, R> implements Function {
    public final DevicesViewModel viewModel;

    @Override
    public Object apply(Object value) {
        Iterable devices = (List) value;
        DevicesViewModel model = this.viewModel;
        // Locations are read once per apply, so every device in this emission is matched against
        // the same set of locations.
        Iterable locations = model.getCachedLocationsUseCase.storage.getLocations();
        // These boxed flags are reused by every Triple built below; the disabled one goes with the
        // first five statuses.
        Boolean liveViewButtonDisabledState = Boolean.FALSE;
        Boolean liveViewButtonEnabledState = Boolean.TRUE;
        // Sized to the device count when the input is a collection, else 10; it ends with exactly
        // one pair per device.
        ArrayList listOfDeviceAndOptionalLocationPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(devices, 10));
        for (Device device : (Iterable<Device>) devices) {
            Iterator locationIterator = locations.iterator();
            // Scans locations in order: a mismatch continues the scan, and the first match or the
            // end of the list adds one pair and breaks. With no locations, every device pairs with
            // null.
            while (true) {
                Object matchingLocation;
                if (locationIterator.hasNext()) {
                    matchingLocation = locationIterator.next();
                    // Ids are compared with areEqual, so two null ids count as a match.
                    if (!Intrinsics.areEqual(((Location) matchingLocation).getLocationId(), device.getLocationId())) {
                        continue;
                    }
                } else {
                    matchingLocation = null;
                }
                listOfDeviceAndOptionalLocationPairs.add(new Pair(device, matchingLocation));
                break;
            }
        }
        // Pairs are ordered by the three selectors in turn, each later one breaking ties left by
        // the earlier ones; sortedWith is stable and returns a new list.
        Iterable sortedPairs = kotlin.collections.CollectionsKt.sortedWith(listOfDeviceAndOptionalLocationPairs, kotlin.comparisons.ComparisonsKt.compareBy(ConnectionLocationSelector.ID_SELECTOR, ConnectionLocationSelector.NAME_SELECTOR, ConnectionLocationSelector.DESCRIPTION_SELECTOR));
        ArrayList dashboardItems = new ArrayList<>();
        for (Object entry : sortedPairs) {
            Pair pair = (Pair) entry;
            Device device = (Device) pair.getFirst();
            // The second element is the matched Location, or null when none matched.
            Location location = (Location) pair.getSecond();
            String lastDeviceLocationName;
            // A missing location, or a location whose name is null, gives the empty title.
            if (location == null || (lastDeviceLocationName = location.getName()) == null) {
                lastDeviceLocationName = "";
            }
            // Shared devices get a title formatted from the shared header string with the location
            // name as its argument, so a shared device and an owned device at one location can
            // fall under different headers.
            if (AppExtensionsKt.isShared(device)) {
                lastDeviceLocationName = model.getApplication().getString(com.quarolor.answer.R.string.devices_header_shared, lastDeviceLocationName);
            }
            // A header is added when the title differs from the most recent header's, so each
            // run of devices with one title sits under its own header.
            boolean headerMissing = true;
            // Only the nearest header counts. For titles A, A, B, A in sorted order, the rows are
            // header A and two devices, header B and a device, then a second header A and a
            // device. With no header yet, headerMissing stays true.
            for (int i = dashboardItems.size() - 1; i >= 0; i--) {
                Object item = dashboardItems.get(i);
                if (item instanceof DashboardItem.HeaderItem) {
                    headerMissing = !Intrinsics.areEqual(((DashboardItem.HeaderItem) item).title, lastDeviceLocationName);
                    break;
                }
            }
            // The header is added before the device's own row, so each device lands below the
            // header for its title.
            if (headerMissing) {
                dashboardItems.add(new DashboardItem.HeaderItem(lastDeviceLocationName));
            }
            // The status checks run in order and the first match wins. The first five states show
            // the negative color and disable the live view button; the later states keep the
            // button enabled.
            if (!AppExtensionsKt.isOnline(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_offline), Integer.valueOf(com.quarolor.answer.R.color.safe_negative_base), liveViewButtonDisabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                // Each row uses the device description as its name and a new click handler bound
                // to the view model. It passes iconSize 0 with mask 128, which resolves to
                // iconSize 1.
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.isEncrypted(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_encrypted), Integer.valueOf(com.quarolor.answer.R.color.safe_negative_base), liveViewButtonDisabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.isLiveViewDisabled(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_live_view_disabled), Integer.valueOf(com.quarolor.answer.R.color.safe_negative_base), liveViewButtonDisabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.isLiveViewSuspended(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_live_view_suspended), Integer.valueOf(com.quarolor.answer.R.color.safe_negative_base), liveViewButtonDisabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.isLiveViewEnablePending(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_live_view_pending), Integer.valueOf(com.quarolor.answer.R.color.safe_negative_base), liveViewButtonDisabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.hasRingAlerts(device) && !AppExtensionsKt.isMotionNotificationEnabled(device, model.notificationsHandler) && !AppExtensionsKt.isDingNotificationEnabled(device, model.notificationsHandler)) {
                // Reached only for online, unencrypted devices in none of the live view states.
                // This combined check comes before the separate motion and ring checks, so a
                // device with both notifications off gets this label rather than one of theirs.
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_all_alerts_disabled), Integer.valueOf(com.quarolor.answer.R.color.safe_primary_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.hasMotionAlerts(device) && !AppExtensionsKt.isMotionSnoozed(device) && !AppExtensionsKt.isMotionNotificationEnabled(device, model.notificationsHandler)) {
                // A device whose motion is snoozed skips this label even with motion notifications
                // off, and falls through to the later checks.
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_motion_alerts_disabled), Integer.valueOf(com.quarolor.answer.R.color.safe_primary_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.hasRingAlerts(device) && !AppExtensionsKt.isDingNotificationEnabled(device, model.notificationsHandler)) {
                // Example: a device with ring alerts, motion notifications on and ding off fails
                // the combined check and the motion check, then matches here.
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_ring_alerts_disabled), Integer.valueOf(com.quarolor.answer.R.color.safe_primary_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.hasMotionAlerts(device) && AppExtensionsKt.isMotionSnoozedBySchedule(device)) {
                // Schedule snoozing is tested before temporary snoozing, so a device reporting
                // both shows the schedule label.
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_motion_alerts_schedule_snoozed), Integer.valueOf(com.quarolor.answer.R.color.safe_primary_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else if (AppExtensionsKt.hasMotionAlerts(device) && AppExtensionsKt.isMotionTemporarilySnoozed(device)) {
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_motion_alerts_temporarily_snoozed), Integer.valueOf(com.quarolor.answer.R.color.safe_primary_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            } else {
                // Fallback for a device that passed every check: online label, positive color,
                // live view enabled.
                Triple status = new Triple(Integer.valueOf(com.quarolor.answer.R.string.devices_status_online), Integer.valueOf(com.quarolor.answer.R.color.safe_positive_base), liveViewButtonEnabledState);
                int statusLabel = ((Number) status.getFirst()).intValue();
                int statusColor = ((Number) status.getSecond()).intValue();
                boolean isLiveViewEnabled = ((Boolean) status.getThird()).booleanValue();
                dashboardItems.add(new DashboardItem.DeviceItem(device, device.getDescription(), AppExtensionsKt.getDeviceAvatarRes(device), statusLabel, statusColor, isLiveViewEnabled, new DeviceLiveViewClickHandler(model), 0, 128));
            }
        }
        // plus returns a new list and leaves dashboardItems unchanged; the footer's handler posts
        // the help action when it is clicked.
        return kotlin.collections.CollectionsKt.plus(dashboardItems, kotlin.collections.CollectionsKt.listOf(new DashboardItem[]{new DashboardItem.FooterItem(com.quarolor.answer.R.string.devices_footer_need_help, new HelpFooterClickHandler(model))}));
    }

    /**
     * The view model supplies the cached locations, the application for string lookup, the
     * notifications handler and the receiver for both click handlers.
     */
    public DeviceItemsMapper(DevicesViewModel model) {
        viewModel = model;
    }
}
