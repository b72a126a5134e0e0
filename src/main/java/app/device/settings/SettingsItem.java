/*
 * Models the rows of the device settings list as immutable values: section headers, device rows
 * carrying status and alert toggles, a shared spacer, plain text rows with an optional click
 * action, and a footer whose text is a string resource. DeviceRowsBuilder builds them into one
 * list, and the subclass decides how a row is shown. Each kind except the spacer defines value
 * equality over all its fields, listener objects included. Two rows built from the same data are
 * therefore equal only when their listeners are equal too.
 */
package app.device.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


/**
 * Base type for every row kind; each subclass here calls the marker constructor with null.
 */
public abstract class SettingsItem {

    public SettingsItem() {
    }

    /**
     * The marker argument is never read.
     */
    public SettingsItem(DefaultConstructorMarker marker) {
    }

    /**
     * Section title row. DeviceRowsBuilder compares the latest Header's title with each device's
     * title to decide whether to start a new section.
     */
    public static final class Header extends SettingsItem {

        @NonNull
        public final String title;

        public Header(@NonNull String title) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        /**
         * Equal when the same object or when the titles are equal; Intrinsics.areEqual handles
         * nulls on either side.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof Header) {
                    Header that = (Header) other;
                    if (Intrinsics.areEqual(this.title, that.title)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Matches equals: equal titles give equal hashes.
         */
        public int hashCode() {
            String title = this.title;
            return title != null ? title.hashCode() : 0;
        }

        @NonNull
        public String toString() {
            return "Header(title=" + this.title + ")";
        }
    }

    /**
     * One device row: the device object, the shown name and icon, the status line and its color
     * resource, which alert kinds exist, whether each toggle is on, and the callbacks run when a
     * toggle changes.
     */
    public static final class Device extends SettingsItem {

        @NonNull
        public final app.device.Device device;
        @NonNull
        public final String name;
        public final int icon;
        @NonNull
        public final String statusText;
        public final int statusTextColor;
        public final boolean hasRingAlerts;
        public final boolean hasMotionAlerts;
        public final boolean isRingAlertsToggleOn;
        public final boolean isMotionAlertsToggleOn;
        @NonNull
        public final Function1<app.device.Device, Unit> ringAlertsToggleListener;
        @NonNull
        public final Function1<app.device.Device, Unit> motionAlertsToggleListener;

        // Getters under the names the data-binding classes read (ActionPanelBindingImpl).
        public app.device.Device getDevice() { return device; }
        public String getName() { return name; }
        public int getIcon() { return icon; }
        public String getStatusText() { return statusText; }
        public int getStatusTextColor() { return statusTextColor; }
        public boolean getHasRingAlerts() { return hasRingAlerts; }
        public boolean getHasMotionAlerts() { return hasMotionAlerts; }
        public boolean isRingAlertsToggleOn() { return isRingAlertsToggleOn; }
        public boolean isMotionAlertsToggleOn() { return isMotionAlertsToggleOn; }
        public Function1<app.device.Device, Unit> getRingAlertsToggleListener() { return ringAlertsToggleListener; }
        public Function1<app.device.Device, Unit> getMotionAlertsToggleListener() { return motionAlertsToggleListener; }

        /**
         * Listeners are accepted as Function1 over any supertype of Device and stored cast to
         * Function1<Device, Unit>; a listener that takes a supertype can take any Device.
         * Reference fields are null-checked here and throw at construction, while the icon and
         * color ints are stored unchecked.
         */
        public Device(@NonNull app.device.Device device, @NonNull String name, int icon, @NonNull String statusText, int statusTextColor, boolean hasRingAlerts, boolean hasMotionAlerts, boolean isRingAlertsToggleOn, boolean isMotionAlertsToggleOn, @NonNull Function1<? super app.device.Device, Unit> ringAlertsToggleListener, @NonNull Function1<? super app.device.Device, Unit> motionAlertsToggleListener) {
            super(null);
            Intrinsics.checkNotNullParameter(device, "device");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(statusText, "statusText");
            Intrinsics.checkNotNullParameter(ringAlertsToggleListener, "ringAlertsToggleListener");
            Intrinsics.checkNotNullParameter(motionAlertsToggleListener, "motionAlertsToggleListener");
            this.device = device;
            this.name = name;
            this.icon = icon;
            this.statusText = statusText;
            this.statusTextColor = statusTextColor;
            this.hasRingAlerts = hasRingAlerts;
            this.hasMotionAlerts = hasMotionAlerts;
            this.isRingAlertsToggleOn = isRingAlertsToggleOn;
            this.isMotionAlertsToggleOn = isMotionAlertsToggleOn;
            this.ringAlertsToggleListener = (Function1<app.device.Device, Unit>) ringAlertsToggleListener;
            this.motionAlertsToggleListener = (Function1<app.device.Device, Unit>) motionAlertsToggleListener;
        }

        /**
         * Compares all eleven fields in declaration order. A different listener object alone makes
         * two otherwise identical rows unequal.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof Device) {
                    Device that = (Device) other;
                    if (Intrinsics.areEqual(this.device, that.device) && Intrinsics.areEqual(this.name, that.name) && this.icon == that.icon && Intrinsics.areEqual(this.statusText, that.statusText) && this.statusTextColor == that.statusTextColor && this.hasRingAlerts == that.hasRingAlerts && this.hasMotionAlerts == that.hasMotionAlerts && this.isRingAlertsToggleOn == that.isRingAlertsToggleOn && this.isMotionAlertsToggleOn == that.isMotionAlertsToggleOn && Intrinsics.areEqual(this.ringAlertsToggleListener, that.ringAlertsToggleListener) && Intrinsics.areEqual(this.motionAlertsToggleListener, that.motionAlertsToggleListener)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the fields in the same order as equals: add each field's hash, then multiply by
         * 31. Booleans count as 1 or 0, and icon and statusTextColor are added as they are.
         */
        public int hashCode() {
            app.device.Device device = this.device;
            int result = (device != null ? device.hashCode() : 0) * 31;
            String name = this.name;
            result = ((result + (name != null ? name.hashCode() : 0)) * 31 + this.icon) * 31;
            String statusText = this.statusText;
            result = ((result + (statusText != null ? statusText.hashCode() : 0)) * 31 + this.statusTextColor) * 31;
            result = (result + (this.hasRingAlerts ? 1 : 0)) * 31;
            result = (result + (this.hasMotionAlerts ? 1 : 0)) * 31;
            result = (result + (this.isRingAlertsToggleOn ? 1 : 0)) * 31;
            result = (result + (this.isMotionAlertsToggleOn ? 1 : 0)) * 31;
            Function1 ringListener = this.ringAlertsToggleListener;
            result = (result + (ringListener != null ? ringListener.hashCode() : 0)) * 31;
            Function1 motionListener = this.motionAlertsToggleListener;
            return result + (motionListener != null ? motionListener.hashCode() : 0);
        }

        @NonNull
        public String toString() {
            return "Device(device=" + this.device + ", name=" + this.name + ", icon=" + this.icon + ", statusText=" + this.statusText + ", statusTextColor=" + this.statusTextColor + ", hasRingAlerts=" + this.hasRingAlerts + ", hasMotionAlerts=" + this.hasMotionAlerts + ", isRingAlertsToggleOn=" + this.isRingAlertsToggleOn + ", isMotionAlertsToggleOn=" + this.isMotionAlertsToggleOn + ", ringAlertsToggleListener=" + this.ringAlertsToggleListener + ", motionAlertsToggleListener=" + this.motionAlertsToggleListener + ")";
        }
    }

    /**
     * Blank gap row with no data. It keeps Object's identity equality; DeviceRowsBuilder uses
     * INSTANCE, and a separately constructed Spacer would not equal it.
     */
    public static final class Spacer extends SettingsItem {
        @NonNull
        public static final Spacer INSTANCE;

        public Spacer() {
            super(null);
        }

        static {
            Spacer instance = new Spacer();
            INSTANCE = instance;
        }
    }

    /**
     * Plain text row whose clickListener is null when built through the mask overload with bit 2,
     * as the email row is.
     */
    public static final class General extends SettingsItem {

        @NonNull
        public final String text;
        @Nullable
        public final Function0<Unit> clickListener;

        /**
         * With bit 2 of dcimask set this overload stores a null listener, whatever clickListener
         * is passed. DeviceRowsBuilder uses it for rows that take no click.
         */
        public General(@NonNull String text, @Nullable Function0 clickListener, int dcimask) {
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            // Example: dcimask 2 gives 2 & 2 = 2, so the listener is dropped; dcimask 1 gives 1 &
            // 2 = 0, so the passed listener is kept.
            int defaultsMask = dcimask & 2;
            this.text = text;
            this.clickListener = defaultsMask != 0 ? null : (Function0<Unit>) clickListener;
        }

        /**
         * Stores the listener as given, null included.
         */
        public General(@NonNull String text, @Nullable Function0<Unit> clickListener) {
            super(null);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
            this.clickListener = clickListener;
        }

        /**
         * Equal when text and listener both match; rows with the same text but different listener
         * objects differ.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof General) {
                    General that = (General) other;
                    if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.clickListener, that.clickListener)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Example: text "a" hashes to 97 and a null listener adds 0, giving 97 * 31 = 3007.
         */
        public int hashCode() {
            String text = this.text;
            int result = (text != null ? text.hashCode() : 0) * 31;
            Function0 listener = this.clickListener;
            return result + (listener != null ? listener.hashCode() : 0);
        }

        @NonNull
        public String toString() {
            return "General(text=" + this.text + ", clickListener=" + this.clickListener + ")";
        }
    }

    /**
     * Footer button. text holds a string resource id, not the displayed string, so equality and
     * hashing work on the id.
     */
    public static final class Footer extends SettingsItem {
        @StringRes
        public final int text;
        @NonNull
        public final Function0<Unit> clickListener;

        // Getters under the names TextButtonBindingImpl reads.
        public int getText() { return text; }
        public Function0<Unit> getClickListener() { return clickListener; }

        /**
         * Only the listener is null-checked; the resource id is a plain int and is not validated.
         */
        public Footer(@StringRes int text, @NonNull Function0<Unit> clickListener) {
            super(null);
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            this.text = text;
            this.clickListener = clickListener;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof Footer) {
                    Footer that = (Footer) other;
                    if (this.text == that.text && Intrinsics.areEqual(this.clickListener, that.clickListener)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * The id times 31 plus the listener's hash; with id 1 and a listener hash of 10 the result
         * is 41.
         */
        public int hashCode() {
            int result = this.text * 31;
            Function0 listener = this.clickListener;
            return result + (listener != null ? listener.hashCode() : 0);
        }

        /**
         * Prints the resource id as a number, not the resolved text.
         */
        @NonNull
        public String toString() {
            return "Footer(text=" + this.text + ", clickListener=" + this.clickListener + ")";
        }
    }

}
