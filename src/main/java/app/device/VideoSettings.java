/*
 * Holds whether video encryption is enabled, read from the encryption_enabled JSON field, with
 * equality, hash and string forms built on that one value.
 */
package app.device;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VideoSettings {

    @SerializedName("encryption_enabled")
    private Boolean encryptionEnabled = null;

    public VideoSettings() {
    }

    public final Boolean getEncryptionEnabled() {
        return this.encryptionEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VideoSettings) {
                VideoSettings videoSettings = (VideoSettings) obj;
                if (Intrinsics.areEqual(this.encryptionEnabled, videoSettings.encryptionEnabled)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean bool = this.encryptionEnabled;
        if (bool != null) {
            // Boolean.hashCode gives 1231 for true and 1237 for false, and null gives 0, so the
            // three states hash differently.
            return bool.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder r = new StringBuilder("VideoSettings(encryptionEnabled=");
        r.append(this.encryptionEnabled);
        r.append(")");
        return r.toString();
    }
}
