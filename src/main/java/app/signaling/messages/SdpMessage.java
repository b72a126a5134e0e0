/*
 * Signaling message with a session description and its type, both filled from JSON. A received one
 * is forwarded whole in an OfferReceived event. Equality and hash cover both strings.
 */
package app.signaling.messages;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SdpMessage extends SignalingMessage {
    /**
     * Both fields are public and mutable, and stay null when their JSON keys are absent.
     */
    public String sdp;
    public String type;

    protected SdpMessage() {
        super(null, null);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SdpMessage) {
                SdpMessage sdpMessage = (SdpMessage) obj;
                // Both strings must match, with null equal to null.
                if (!Intrinsics.areEqual(this.sdp, sdpMessage.sdp) || !Intrinsics.areEqual(this.type, sdpMessage.type)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.sdp;
        int i = 0;
        // The sdp hash, or 0 when null, is multiplied by 31 and the type hash is added. For
        // example, a null sdp with type "a" gives 97.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.type;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SDPMessage(sdp=");
        builder.append(this.sdp);
        builder.append(", type=");
        return StringHelper.appendTwo(builder, this.type, ")");
    }
}
