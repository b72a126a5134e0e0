/*
 * Wraps one HostDevice snapshot as the single device field of a Gson-serialized, Serializable
 * request body. Callers use the static create, which forwards to Factory.create. Factory.create
 * checks pnService, asks HostDevice.factory to gather the device data and wraps the result, so a
 * PackageManager.NameNotFoundException from the package lookup reaches the caller unchanged. The
 * remaining methods are value-object helpers: copy, equals, hashCode, toString and a mask-driven
 * copy.
 */
package app.api.model;

import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostDeviceRequest implements Serializable {
    public static final Factory factory = new Factory(null);

    @SerializedName("device")
    private final HostDevice device;

    /**
     * Rejects a null device before storing it, so device is never null once construction succeeds.
     */
    public HostDeviceRequest(HostDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.device = device;
    }

    public static final HostDeviceRequest create(boolean includeAppBrand, String pushNotificationToken, String pnService) throws PackageManager.NameNotFoundException {
        return factory.create(includeAppBrand, pushNotificationToken, pnService);
    }

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Mask bit 2 nulls pushNotificationToken; the other arguments pass through as given.
         */
        public static /* synthetic */ HostDeviceRequest createWithDefaults$default(Factory factory, boolean includeAppBrand, String pushNotificationToken, String pnService, int mask, Object marker) throws PackageManager.NameNotFoundException {
            if ((mask & 2) != 0) {
                pushNotificationToken = null;
            }
            return factory.create(includeAppBrand, pushNotificationToken, pnService);
        }

        public final HostDeviceRequest create(boolean includeAppBrand, String pushNotificationToken, String pnService) throws PackageManager.NameNotFoundException {
            Intrinsics.checkNotNullParameter(pnService, "pnService");
            return new HostDeviceRequest(HostDevice.factory.create(includeAppBrand, pushNotificationToken, pnService));
        }
    }


    public final HostDevice getDevice() {
        return this.device;
    }

    public final HostDevice component1() {
        return this.device;
    }

    /**
     * Applies the same null check as the constructor; the given HostDevice is stored as passed.
     */
    public final HostDeviceRequest copy(HostDevice hostDevice) {
        Intrinsics.checkNotNullParameter(hostDevice, "device");
        return new HostDeviceRequest(hostDevice);
    }
    @Override
    public int hashCode() {
        // Hash and equality depend only on the wrapped HostDevice, so requests built from equal
        // snapshots behave as the same map key.
        return this.device != null ? this.device.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HostDeviceRequest) {
            HostDeviceRequest hostDeviceRequest = (HostDeviceRequest) other;
            return Intrinsics.areEqual(this.device, hostDeviceRequest.device);
        }
        return false;
    }

    @Override
    public String toString() {
        return "HostDeviceRequest(device=" + this.device + ")";
    }

    /**
     * Mask bit 1 keeps the current device instead of the passed one; the marker is not read.
     */
    public static HostDeviceRequest copyWithDefaults$default(HostDeviceRequest hostDeviceRequest, HostDevice hostDevice, int mask, Object marker) {
        if ((mask & 1) != 0) {
            hostDevice = hostDeviceRequest.device;
        }
        return hostDeviceRequest.copy(hostDevice);
    }
}
