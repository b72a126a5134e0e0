/*
 * Tells DiffUtil how old and new lists of SettingsItem rows relate, so that only the rows that
 * changed are updated. areItemsTheSame decides whether two entries are the same row.
 * areContentsTheSame, which DiffUtil consults only for pairs already judged the same row, decides
 * whether that row must be rebound. Both methods check the pair kind by kind (Header, Device,
 * General, Footer, Spacer), and items of different kinds never match.
 */
package app.device.settings;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<SettingsItem> {
    // Same item: devices are matched by their id only
    @Override
    public boolean areItemsTheSame(SettingsItem oldObject, SettingsItem newObject) {
        SettingsItem oldItem = (SettingsItem) oldObject;
        SettingsItem newItem = (SettingsItem) newObject;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Headers are keyed by title using null-safe equality, so a renamed header counts as one
        // row removed and another inserted.
        if ((oldItem instanceof SettingsItem.Header) && (newItem instanceof SettingsItem.Header)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(((SettingsItem.Header) oldItem).title, ((SettingsItem.Header) newItem).title);
        }
        if ((oldItem instanceof SettingsItem.Device) && (newItem instanceof SettingsItem.Device)) {
            // A device whose name or status changes keeps its id, so it stays the same row and
            // only its contents are rebound.
            return ((SettingsItem.Device) oldItem).device.getId() == ((SettingsItem.Device) newItem).device.getId();
        }
        if ((oldItem instanceof SettingsItem.General) && (newItem instanceof SettingsItem.General)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(((SettingsItem.General) oldItem).text, ((SettingsItem.General) newItem).text);
        }
        if ((oldItem instanceof SettingsItem.Footer) && (newItem instanceof SettingsItem.Footer)) {
            return ((SettingsItem.Footer) oldItem).text == ((SettingsItem.Footer) newItem).text;
        }
        if ((oldItem instanceof SettingsItem.Spacer) && (newItem instanceof SettingsItem.Spacer)) {
            // Any two spacers count as the same row, whatever their position.
            return true;
        }
        // Pairs of different kinds, and any kind not listed above, are never the same row, so an
        // entry that changes kind is removed and reinserted.
        return false;
    }

    // Same contents: devices are compared by every displayed field
    @Override
    public boolean areContentsTheSame(SettingsItem oldObject, SettingsItem newObject) {
        SettingsItem oldItem = (SettingsItem) oldObject;
        SettingsItem newItem = (SettingsItem) newObject;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "newItem");
        if ((oldItem instanceof SettingsItem.Header) && (newItem instanceof SettingsItem.Header)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(((SettingsItem.Header) oldItem).title, ((SettingsItem.Header) newItem).title);
        }
        if ((oldItem instanceof SettingsItem.Device) && (newItem instanceof SettingsItem.Device)) {
            SettingsItem.Device device = (SettingsItem.Device) oldItem;
            String str = device.name;
            SettingsItem.Device device2 = (SettingsItem.Device) newItem;
            // All eight fields must match. For example, flipping only isMotionAlertsToggleOn makes
            // this false, so the device row is rebound in place.
            return kotlin.jvm.internal.Intrinsics.areEqual(str, device2.name) && device.icon == device2.icon && kotlin.jvm.internal.Intrinsics.areEqual(device.statusText, device2.statusText) && device.statusTextColor == device2.statusTextColor && device.hasRingAlerts == device2.hasRingAlerts && device.hasMotionAlerts == device2.hasMotionAlerts && device.isRingAlertsToggleOn == device2.isRingAlertsToggleOn && device.isMotionAlertsToggleOn == device2.isMotionAlertsToggleOn;
        }
        if ((oldItem instanceof SettingsItem.General) && (newItem instanceof SettingsItem.General)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(((SettingsItem.General) oldItem).text, ((SettingsItem.General) newItem).text);
        }
        if ((oldItem instanceof SettingsItem.Footer) && (newItem instanceof SettingsItem.Footer)) {
            return ((SettingsItem.Footer) oldItem).text == ((SettingsItem.Footer) newItem).text;
        }
        if ((oldItem instanceof SettingsItem.Spacer) && (newItem instanceof SettingsItem.Spacer)) {
            return true;
        }
        return false;
    }
}
