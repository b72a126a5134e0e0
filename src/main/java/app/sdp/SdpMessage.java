/*
 * The parsed SDP document that SdpConstants.parse returns: fields holds the session-level lines
 * before the first "m=" line, and mediaDescriptors holds one entry per media section in input
 * order. Equality and hashing delegate to the two lists, which compare their elements with equals.
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SdpMessage {
    public final List<Attribute> fields;
    public final List<app.sdp.MediaDescriptor> mediaDescriptors;

    /**
     * Both lists are kept as given, without copying; an unchecked cast widens fields from List<?
     * extends Attribute>.
     */
    public SdpMessage(List<? extends Attribute> fields, List<app.sdp.MediaDescriptor> mediaDescriptors) {
        Intrinsics.checkNotNullParameter(fields, "fields");
        Intrinsics.checkNotNullParameter(mediaDescriptors, "mediaDescriptors");
        this.fields = (List<Attribute>) fields;
        this.mediaDescriptors = mediaDescriptors;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SdpMessage) {
                SdpMessage sdpMessage = (SdpMessage) obj;
                if (Intrinsics.areEqual(this.fields, sdpMessage.fields) && Intrinsics.areEqual(this.mediaDescriptors, sdpMessage.mediaDescriptors)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<Attribute> list = this.fields;
        int descriptorsHash = 0;
        int fieldsHash = list != null ? list.hashCode() : 0;
        List<app.sdp.MediaDescriptor> descriptors = this.mediaDescriptors;
        if (descriptors != null) {
            descriptorsHash = descriptors.hashCode();
        }
        // Combines the two hashes as 31 * fieldsHash + descriptorsHash; int overflow simply wraps.
        return ((fieldsHash * 31) + descriptorsHash);
    }


    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SdpMessage(fields=");
        builder.append(this.fields);
        builder.append(", mediaDescriptors=");
        builder.append(this.mediaDescriptors);
        builder.append(")");
        return builder.toString();
    }
}
