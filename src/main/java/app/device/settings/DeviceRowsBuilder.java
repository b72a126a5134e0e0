/*
 * Turns the current device list and session into the ordered rows of the settings screen, as an
 * RxJava BiFunction. Each device is paired with its cached location and the pairs are sorted. The
 * loop then adds a header whenever the title changes, followed by a device row whose status text
 * and color come from a first-match chain over its online, encryption and alert flags. Account
 * rows, a spacer and a help footer always follow the device rows. Every click and toggle handler
 * calls back into the one shared SettingsViewModel.
 */
package app.device.settings;

import app.device.Device;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.domain.entity.User;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.BiFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DeviceRowsBuilder<T1, T2, R> implements BiFunction<List<Device>, Session, List<SettingsItem>> {
    @Override
    @NotNull
    public final List<SettingsItem> apply(@NotNull List<Device> devices, @NotNull Session session) throws IOException {
        Intrinsics.checkNotNullParameter(devices, "devices");
        Intrinsics.checkNotNullParameter(session, "session");
        SettingsViewModel viewModel = this.viewModel;
        // Read from the cached-locations storage on each call, so rows reflect whatever is cached
        // at that moment; the check below throws if the storage returns null.
        Iterable<Location> locations = viewModel.getCachedLocationsUseCase().storage.getLocations();
        Intrinsics.checkNotNullExpressionValue(locations, "storage.locations");
        User user = session.getUser();
        Intrinsics.checkNotNullExpressionValue(user, "session.user");
        // The email is taken now for the first account row; a null user or email aborts the whole
        // build through these checks.
        String userEmail = user.getEmail();
        Intrinsics.checkNotNullExpressionValue(userEmail, "session.user.email");

        // pair every device with the location it belongs to, if known
        ArrayList<Pair<Device, Location>> devicesWithLocations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(devices, 10));
        // Linear search per device: the first location whose id equals the device's location id
        // wins. With no match the pair holds null, which later becomes an empty title.
        for (Device device : devices) {
            Location deviceLocation = null;
            for (Location location : locations) {
                if (Intrinsics.areEqual(location.getLocationId(), device.getLocationId())) {
                    deviceLocation = location;
                    break;
                }
            }
            devicesWithLocations.add(new Pair<>(device, deviceLocation));
        }

        // compareBy orders the pairs by the first selector, then the second and third on ties.
        // Because a header is added only when the title differs from the latest one, this order
        // decides how devices fall under headers.
        List<Pair<Device, Location>> sortedDevices = CollectionsKt.sortedWith(devicesWithLocations, kotlin.comparisons.ComparisonsKt.compareBy(unnamed.ConnectionLocationMapper.ID_SELECTOR, unnamed.ConnectionLocationMapper.NAME_SELECTOR, unnamed.ConnectionLocationMapper.DESCRIPTION_SELECTOR));
        ArrayList<SettingsItem> deviceRows = new ArrayList<>();
        for (Pair<Device, Location> paired : sortedDevices) {
            Device deviceRowComponent = paired.getFirst();
            Location connectionLocation = paired.getSecond();
            String locationName;
            // A missing location and a location with no name both give an empty title, so adjacent
            // devices of either kind share one blank header.
            if (connectionLocation == null || (locationName = connectionLocation.getName()) == null) {
                locationName = "";
            }
            // Shared devices are titled with the devices_header_shared string formatted with the
            // location name, instead of the bare name.
            if (AppExtensionsKt.isShared(deviceRowComponent)) {
                locationName = viewModel.getApplication().getString(com.quarolor.answer.R.string.devices_header_shared, locationName);
                Intrinsics.checkNotNullExpressionValue(locationName, "getApplication<Applicati\u2026der_shared, locationName)");
            }

            // one header per run of devices with the same title
            boolean headerMissing = true;
            // Only the most recent header is checked. If devices with one title are not adjacent,
            // each run gets its own header.
            for (int i = deviceRows.size() - 1; i >= 0; i--) {
                SettingsItem row = deviceRows.get(i);
                if (row instanceof SettingsItem.Header) {
                    // The scan stops at the latest header: headerMissing turns false only if that
                    // title equals the current one. With no header yet it stays true, so the first
                    // device always gets one.
                    headerMissing = !Intrinsics.areEqual(((SettingsItem.Header) row).title, locationName);
                    break;
                }
            }
            if (headerMissing) {
                deviceRows.add(new SettingsItem.Header(locationName));
            }

            // The first matching branch wins, so order matters. Offline beats encrypted, and both
            // beat every alert state; these two alone use safe_negative_base, the rest use
            // safe_content_base. Example: an online, unencrypted device with both alert kinds,
            // ding notifications on, motion notifications off and motion not snoozed fails the
            // all-off and all-on tests and lands on ring enabled plus motion disabled.
            Pair<String, Integer> statusAndTextColor;
            if (!AppExtensionsKt.isOnline(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_offline), com.quarolor.answer.R.color.safe_negative_base);
            } else if (AppExtensionsKt.isEncrypted(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_encrypted), com.quarolor.answer.R.color.safe_negative_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && !AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && !AppExtensionsKt.isMotionNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_all_alerts_off), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && AppExtensionsKt.isMotionNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_all_alerts_on), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && !AppExtensionsKt.isMotionSnoozed(deviceRowComponent) && !AppExtensionsKt.isMotionNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_enabled, com.quarolor.answer.R.string.settings_status_motion_alerts_disabled), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && AppExtensionsKt.isMotionSnoozedBySchedule(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_enabled, com.quarolor.answer.R.string.settings_status_motion_alerts_schedule_snoozed), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && AppExtensionsKt.isMotionTemporarilySnoozed(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_enabled, com.quarolor.answer.R.string.settings_status_motion_alerts_temporarily_snoozed), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && !AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler()) && AppExtensionsKt.isMotionNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_disabled, com.quarolor.answer.R.string.settings_status_motion_alerts_enabled), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent) && AppExtensionsKt.isDingNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                // A device with both alert kinds reaches this branch only if no combined text
                // matched. One case is ding on, motion notifications off, and isMotionSnoozed true
                // while neither snooze-kind check holds; it then shows the ring part alone.
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_enabled), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasRingAlerts(deviceRowComponent)) {
                // Any device with ring alerts that gets this far has ding notifications off, since
                // the branch above caught the enabled case.
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_ring_alerts_disabled), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isMotionNotificationEnabled(deviceRowComponent, viewModel.getNotificationsHandler())) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_motion_alerts_enabled), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isMotionSnoozedBySchedule(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_motion_alerts_schedule_snoozed), com.quarolor.answer.R.color.safe_content_base);
            } else if (AppExtensionsKt.hasMotionAlerts(deviceRowComponent) && AppExtensionsKt.isMotionTemporarilySnoozed(deviceRowComponent)) {
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_motion_alerts_temporarily_snoozed), com.quarolor.answer.R.color.safe_content_base);
            } else {
                // Fallback for every device without ring alerts whose motion state matched none of
                // the three checks above, including one with no motion alerts at all.
                statusAndTextColor = new Pair<>(viewModel.joinStringResources(com.quarolor.answer.R.string.settings_status_motion_alerts_disabled), com.quarolor.answer.R.color.safe_content_base);
            }

            String deviceAlertsStatus = statusAndTextColor.getFirst();
            int statusTextColor = ((Number) statusAndTextColor.getSecond()).intValue();
            String deviceName = deviceRowComponent.getDescription();
            int deviceIcon = AppExtensionsKt.getDeviceAvatarRes(deviceRowComponent);
            boolean hasRingAlerts = AppExtensionsKt.hasRingAlerts(deviceRowComponent);
            boolean hasMotionAlerts = AppExtensionsKt.hasMotionAlerts(deviceRowComponent);
            // The toggle states come from the view model's eligibility checks, not from the
            // notification flags that chose the status text above.
            boolean isRingAlertsToggleOn = viewModel.isRingEligible(deviceRowComponent);
            boolean isMotionAlertsToggleOn = viewModel.isMotionEligible(deviceRowComponent);
            // Fresh handler objects are built for each row, each bound to the shared view model.
            // Device.equals compares them, so rebuilt rows count as equal only when these handlers
            // compare equal.
            RingAlertsToggleHandler ringAlertsToggleHandler = new RingAlertsToggleHandler(viewModel);
            MotionAlertsToggleHandler motionAlertsToggleHandler = new MotionAlertsToggleHandler(viewModel);
            deviceRows.add(new SettingsItem.Device(deviceRowComponent, deviceName, deviceIcon, deviceAlertsStatus, statusTextColor, hasRingAlerts, hasMotionAlerts, isRingAlertsToggleOn, isMotionAlertsToggleOn, ringAlertsToggleHandler, motionAlertsToggleHandler));
        }

        SettingsItem.General[] generalRows = new SettingsItem.General[3];
        // Mask 2 makes the three-argument constructor store a null listener, so the email row and
        // the literal row after it take no click.
        generalRows[0] = new SettingsItem.General(userEmail, null, 2);
        generalRows[1] = new SettingsItem.General("1.30.0", null, 2);
        String logoutText = viewModel.getApplication().getString(com.quarolor.answer.R.string.settings_footer_logout);
        Intrinsics.checkNotNullExpressionValue(logoutText, "getApplication<Applicati\u2026g.settings_footer_logout)");
        LogOutClickHandler logOutClickHandler = new LogOutClickHandler(viewModel);
        // Only the logout row gets a listener; its click goes through LogOutClickHandler, which
        // emits a LogOut event rather than logging out directly.
        generalRows[2] = new SettingsItem.General(logoutText, logOutClickHandler);
        List<SettingsItem.General> generalActions = CollectionsKt.listOf(generalRows);
        HelpFooterClickHandler helpFooterClickHandler = new HelpFooterClickHandler(viewModel);
        List<SettingsItem> footerActions = CollectionsKt.listOf(new SettingsItem.Footer(com.quarolor.answer.R.string.devices_footer_need_help, helpFooterClickHandler));
        // Concatenation order is fixed: device rows, the one shared Spacer, the three account
        // rows, then the help footer.
        return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(deviceRows, SettingsItem.Spacer.INSTANCE), generalActions), footerActions);
    }

    /**
     * The view model supplies storage, strings, notification state and eligibility checks, and is
     * handed on to every click and toggle handler built here.
     */
    public DeviceRowsBuilder(SettingsViewModel model) {
        this.viewModel = model;
    }

    public final SettingsViewModel viewModel;
}
