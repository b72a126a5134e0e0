/*
 * Gson value holding one boolean, serialized under "motion_detection_enabled" whatever the field
 * is named. DeviceManager sends it inside DeviceSettingsRequest to turn motion detection on.
 */
package app.device;

import app.util.StringHelper;
import com.google.gson.annotations.SerializedName;

public final class MotionSettings {
    @SerializedName("motion_detection_enabled")
    private final boolean motionRecordingEnabled;

    public MotionSettings(boolean motionRecordingEnabled) {
        this.motionRecordingEnabled = motionRecordingEnabled;
    }

    public String toString() {
        return StringHelper.newBuilder("MotionSettings(motionRecordingEnabled=").append(this.motionRecordingEnabled).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MotionSettings) && this.motionRecordingEnabled == ((MotionSettings) obj).motionRecordingEnabled;
        }
        return true;
    }

    /**
     * The hash is 1 for true and 0 for false, consistent with equals comparing only the boolean.
     */
    public int hashCode() {
        boolean enabled = this.motionRecordingEnabled;
        if (enabled) {
            return 1;
        }
        return enabled ? 1 : 0;
    }
}
