/*
 * Wraps the DeviceHealth that Gson reads from the "device_health" JSON key. Equality and hashing
 * delegate to DeviceHealth's own equals and hashCode.
 */
package app.devicehealth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringHelper;

public final class DeviceHealthResponse {
    @SerializedName("device_health")
    private DeviceHealth deviceHealth;

    public final DeviceHealth getDeviceHealth() {
        return deviceHealth;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DeviceHealthResponse) {
                DeviceHealthResponse other = (DeviceHealthResponse) o;
                // Two responses whose device_health was absent (null) compare equal.
                if (Intrinsics.areEqual(deviceHealth, other.deviceHealth)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DeviceHealth deviceHealth = this.deviceHealth;
        // A missing device_health hashes to 0, which agrees with the null-equals-null rule in
        // equals.
        return deviceHealth != null ? deviceHealth.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("DeviceHealthResponse(deviceHealth=").append(deviceHealth).append(")").toString();
    }
}
