/*
 * Signaling message with the method tag camera_options, carrying an optional stealth mode flag.
 * Equality and hash depend only on that flag.
 */
package app.signaling.messages;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CameraOptionsMessage extends SignalingMessage {
    /**
     * Null means the flag is unset; the no-argument constructor leaves it null.
     */
    public final Boolean stealthMode;

    public CameraOptionsMessage() {
        // The tag passed to super matches the label registered for this class in SignalingClient's
        // Gson setup.
        super("camera_options", null);
        this.stealthMode = null;
    }

    public CameraOptionsMessage(Boolean bool) {
        super("camera_options", null);
        this.stealthMode = bool;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CameraOptionsMessage) && Intrinsics.areEqual(this.stealthMode, ((CameraOptionsMessage) obj).stealthMode);
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Boolean bool = this.stealthMode;
        // A null flag hashes to 0, consistent with equals treating two nulls as equal.
        if (bool != null) {
            return bool.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("CameraOptionsMessage(stealthMode=");
        builder.append(this.stealthMode);
        builder.append(")");
        return builder.toString();
    }
}
