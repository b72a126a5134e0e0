/*
 * Signaling message for one ICE candidate: the candidate text and its media line index. The
 * listener reads both fields when building an IceCandidate event. Equality and hash cover both
 * fields.
 */
package app.signaling.messages;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class IceMessage extends SignalingMessage {
    /**
     * Filled from JSON by Gson. It is public and mutable, and null if the key is absent.
     */
    public String candidate;
    @SerializedName("mlineindex")
    private int sdpMLineIndex;

    public final int getSdpMLineIndex() {
        return this.sdpMLineIndex;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IceMessage) && Intrinsics.areEqual(this.candidate, ((IceMessage) obj).candidate) && this.sdpMLineIndex == ((IceMessage) obj).sdpMLineIndex;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.candidate;
        // Example: a null candidate with index 1 hashes to 0 * 31 + 1 = 1.
        return ((str != null ? str.hashCode() : 0) * 31) + this.sdpMLineIndex;
    }

    @Override // java.lang.Object
    public String toString() {
        // The text form labels the candidate as ice and the index as mLineIndex, so it differs
        // from the field names.
        StringBuilder builder = StringHelper.newBuilder("ICEMessage(ice=");
        builder.append(this.candidate);
        builder.append(", mLineIndex=");
        return StringHelper.appendIntAndString(builder, this.sdpMLineIndex, ")");
    }

    /**
     * The no-argument constructor lets Gson create instances; the fields are then filled from the
     * JSON.
     */
    protected IceMessage() {
        super(null, null);
    }
}
