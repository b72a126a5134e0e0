/*
 * Gson request body that wraps a MotionSettings under the "motion_settings" key. Equality and
 * hashing depend on that one field.
 */
package app.device;

import app.util.StringHelper;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSettingsRequest {
    @SerializedName("motion_settings")
    private final MotionSettings motionSettings;

    public DeviceSettingsRequest(MotionSettings motionSettings) {
        Intrinsics.checkNotNullParameter(motionSettings, "motionSettings");
        this.motionSettings = motionSettings;
    }

    public String toString() {
        return StringHelper.newBuilder("DeviceSettingsRequest(motionSettings=").append(this.motionSettings).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeviceSettingsRequest) || !Intrinsics.areEqual(this.motionSettings, ((DeviceSettingsRequest) obj).motionSettings)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        MotionSettings motionSettings = this.motionSettings;
        // The constructor rejects null, so a constructed instance hashes the same as its
        // MotionSettings.
        if (motionSettings != null) {
            return motionSettings.hashCode();
        }
        return 0;
    }
}
