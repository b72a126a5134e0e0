/*
 * Models the rows of the device dashboard list: a header with a title, a device row with its
 * display fields and click listener, and a footer with a text value and click action. Each row
 * type overrides equals, hashCode and toString over all of its fields, so two rows are equal only
 * when every field is equal, listeners included. DeviceItem equality is therefore stricter than
 * DashboardDiffCallback, which ignores listeners and iconSize.
 */
package app.devices.dashboard;

import app.device.Device;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardItem {
    public DashboardItem() {}

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public DashboardItem(DefaultConstructorMarker marker) {}

    public static final class HeaderItem extends DashboardItem {
        public final String title;

        public HeaderItem(String title) {
            super(null);
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof DashboardItem.HeaderItem) {
                    DashboardItem.HeaderItem other = (DashboardItem.HeaderItem) o;
                    // A null title is allowed: areEqual treats two null titles as equal, and
                    // hashCode maps a null title to 0.
                    if (Intrinsics.areEqual(title, other.title)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String title = this.title;
            return title != null ? title.hashCode() : 0;
        }

        @Override
        public String toString() {
            // Prints the short label Header rather than the class name; DeviceItem and FooterItem
            // likewise print Device and Footer.
            return "Header(title=" + title + ")";
        }
    }

    public static final class DeviceItem extends DashboardItem {
        public final Device device;
        public final String name;
        public final int icon;
        /**
         * statusText and statusTextColor receive string and color resource ids from the mapper.
         */
        public final int statusText;
        public final int statusTextColor;
        public final boolean isLiveViewButtonEnabled;
        public final Function1<Device, Unit> clickListener;
        public final int iconSize;

        public DeviceItem(Device device, String name, int icon, int statusText, int statusTextColor,
                boolean isLiveViewButtonEnabled, Function1 clickListener, int iconSize, int defaultsMask) {
            super(null);
            // bit 0x80 of the mask selects the default icon size of 1
            int resolvedIconSize = (defaultsMask & 0x80) != 0 ? 1 : iconSize;
            this.device = device;
            this.name = name;
            this.icon = icon;
            this.statusText = statusText;
            this.statusTextColor = statusTextColor;
            this.isLiveViewButtonEnabled = isLiveViewButtonEnabled;
            this.clickListener = clickListener;
            this.iconSize = resolvedIconSize;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof DashboardItem.DeviceItem) {
                    DashboardItem.DeviceItem other = (DashboardItem.DeviceItem) o;
                    if (Intrinsics.areEqual(device, other.device) && Intrinsics.areEqual(name, other.name)
                            && icon == other.icon && statusText == other.statusText
                            && statusTextColor == other.statusTextColor
                            && isLiveViewButtonEnabled == other.isLiveViewButtonEnabled
                            && Intrinsics.areEqual(clickListener, other.clickListener) && iconSize == other.iconSize) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Device device = this.device;
            // A null device, name or listener each hashes as 0 rather than throwing.
            int result = (device != null ? device.hashCode() : 0) * 31;
            String name = this.name;
            // Fields are combined in declaration order, multiplying by 31 before each one is
            // added; the boolean adds 1 or 0.
            int result1 = ((((result + (name != null ? name.hashCode() : 0)) * 31 + icon) * 31 + statusText) * 31
                    + statusTextColor) * 31;
            int liveViewFlag = isLiveViewButtonEnabled ? 1 : 0;
            int result2 = (result1 + liveViewFlag) * 31;
            Function1<Device, Unit> clickListener = this.clickListener;
            // The int arithmetic may overflow and wrap, which a hash code tolerates.
            return (result2 + (clickListener != null ? clickListener.hashCode() : 0)) * 31 + iconSize;
        }

        @Override
        public String toString() {
            return "Device(device=" + device + ", name=" + name + ", icon=" + icon + ", statusText=" + statusText
                    + ", statusTextColor=" + statusTextColor + ", isLiveViewButtonEnabled=" + isLiveViewButtonEnabled
                    + ", clickListener=" + clickListener + ", iconSize=" + iconSize + ")";
        }
    }

    public static final class FooterItem extends DashboardItem {
        public final int text;
        public final Function0<Unit> clickListener;

        /**
         * text is an int; the mapper passes a string resource id.
         */
        public FooterItem(int text, Function0<Unit> clickListener) {
            super(null);
            this.text = text;
            this.clickListener = clickListener;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof DashboardItem.FooterItem) {
                    DashboardItem.FooterItem other = (DashboardItem.FooterItem) o;
                    if (text == other.text && Intrinsics.areEqual(clickListener, other.clickListener)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: text 5 with a null listener hashes to 5 * 31 + 0 = 155.
            int result = text * 31;
            Function0<Unit> clickListener = this.clickListener;
            return result + (clickListener != null ? clickListener.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Footer(text=" + text + ", clickListener=" + clickListener + ")";
        }
    }
}
