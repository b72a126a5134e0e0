/*
 * One SDP media section: the attribute list from its "m=" line up to the line before the next "m="
 * line, with equality, hashing and toString taken from that list.
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaDescriptor {
    public final List<Attribute> fields;

    /**
     * Keeps the caller's list rather than a copy; SdpConstants.parse relies on this by adding
     * later lines to the list after the descriptor is built, and any such change also changes
     * hashCode.
     */
    public MediaDescriptor(List<? extends Attribute> fields) {
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.fields = (List<Attribute>) fields;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MediaDescriptor) {
                MediaDescriptor other = (MediaDescriptor) o;
                if (Intrinsics.areEqual(this.fields, other.fields)) return true;
            }
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        List<Attribute> fields = this.fields;
        return fields != null ? fields.hashCode() : 0;
    }

    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SdpMediaDescriptor(fields=");
        builder.append(this.fields);
        builder.append(")");
        return builder.toString();
    }
}
