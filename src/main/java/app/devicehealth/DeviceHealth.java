/*
 * Models a device's health as Gson reads it from the JSON key "latest_signal_strength", with value
 * equality based only on that one nullable Integer.
 */
package app.devicehealth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringHelper;

public final class DeviceHealth {
    @SerializedName("latest_signal_strength")
    private final Integer latestSignalStrength = null;

    public final Integer getLatestSignalStrength() {
        return latestSignalStrength;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DeviceHealth) {
                DeviceHealth other = (DeviceHealth) o;
                // Intrinsics.areEqual treats two nulls as equal, so two instances with no signal
                // reading compare equal.
                if (Intrinsics.areEqual(latestSignalStrength, other.latestSignalStrength)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer latestSignalStrength = this.latestSignalStrength;
        // A null reading hashes to 0, which agrees with equals treating two nulls as equal.
        return latestSignalStrength != null ? latestSignalStrength.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("DeviceHealth(latestSignalStrength=").append(latestSignalStrength).append(")").toString();
    }
}
