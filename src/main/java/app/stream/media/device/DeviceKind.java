/*
 * Value type for a device kind, identified only by its serialized name string.
 */
package app.stream.media.device;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceKind {
    public final String serializedName;

    public DeviceKind(String str) {
        Intrinsics.checkNotNullParameter(str, "serializedName");
        this.serializedName = str;
    }

    /**
     * Two instances are equal when their names match; for example, two DeviceKind("chime") values
     * are equal and hash the same.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DeviceKind) && Intrinsics.areEqual(this.serializedName, ((DeviceKind) obj).serializedName);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.serializedName;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "DeviceKind(serializedName=" + this.serializedName + ")";
    }
}
