/*
 * Tells a RecyclerView diff which dashboard rows are the same entry and whether their drawn
 * content changed. DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for
 * pairs it has matched. A header's title and a footer's text therefore serve as both identity and
 * content. A device row is identified by its device id and compared on its visible fields. Rows of
 * different kinds never match.
 */
package app.devices.dashboard;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardDiffCallback extends DiffUtil.ItemCallback<DashboardItem> {
    // Compares everything an item shows on screen
    @Override
    public boolean areContentsTheSame(DashboardItem oldObject, DashboardItem newObject) {
        DashboardItem oldItem = (DashboardItem) oldObject;
        DashboardItem newItem = (DashboardItem) newObject;
        boolean equals;
        if (oldItem instanceof DashboardItem.HeaderItem && newItem instanceof DashboardItem.HeaderItem) {
            equals = Intrinsics.areEqual(((DashboardItem.HeaderItem) oldItem).title, ((DashboardItem.HeaderItem) newItem).title);
        } else if (oldItem instanceof DashboardItem.DeviceItem && newItem instanceof DashboardItem.DeviceItem) {
            DashboardItem.DeviceItem oldDeviceItem = (DashboardItem.DeviceItem) oldItem;
            DashboardItem.DeviceItem newDeviceItem = (DashboardItem.DeviceItem) newItem;
            // The device, click listener and iconSize are left out, so a row rebuilt with a new
            // listener instance but the same text, icon, color and button state is not rebound.
            equals = Intrinsics.areEqual(oldDeviceItem.name, newDeviceItem.name) && oldDeviceItem.icon == newDeviceItem.icon && oldDeviceItem.statusText == newDeviceItem.statusText && oldDeviceItem.statusTextColor == newDeviceItem.statusTextColor && oldDeviceItem.isLiveViewButtonEnabled == newDeviceItem.isLiveViewButtonEnabled;
        } else if (oldItem instanceof DashboardItem.FooterItem && newItem instanceof DashboardItem.FooterItem) {
            // Footer text is an int compared with ==, so two footers with the same text value
            // count as equal whatever their click listeners are.
            equals = ((DashboardItem.FooterItem) oldItem).text == ((DashboardItem.FooterItem) newItem).text;
        } else {
            equals = false;
        }
        return equals;
    }

    // Compares only what identifies an item
    @Override
    public boolean areItemsTheSame(DashboardItem oldObject, DashboardItem newObject) {
        DashboardItem oldItem = (DashboardItem) oldObject;
        DashboardItem newItem = (DashboardItem) newObject;
        boolean equals;
        if (oldItem instanceof DashboardItem.HeaderItem && newItem instanceof DashboardItem.HeaderItem) {
            equals = Intrinsics.areEqual(((DashboardItem.HeaderItem) oldItem).title, ((DashboardItem.HeaderItem) newItem).title);
        } else if (oldItem instanceof DashboardItem.DeviceItem && newItem instanceof DashboardItem.DeviceItem) {
            // The same device id means the same row even if its name or status changed;
            // areContentsTheSame then decides whether the row is rebound.
            equals = ((DashboardItem.DeviceItem) oldItem).device.getId() == ((DashboardItem.DeviceItem) newItem).device.getId();
        } else if (oldItem instanceof DashboardItem.FooterItem && newItem instanceof DashboardItem.FooterItem) {
            equals = ((DashboardItem.FooterItem) oldItem).text == ((DashboardItem.FooterItem) newItem).text;
        } else {
            equals = false;
        }
        return equals;
    }
}
