/*
 * Carries the ding id, media server domain name and WebRTC port, read from JSON under the keys
 * dig_id, rms_fqdn and webrtc_port. Equality, hash and text form are all based on these three
 * fields.
 */
package app.ding;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Payload {
    @SerializedName("dig_id")
    private long dingId;
    @SerializedName("rms_fqdn")
    private String fullyQualifiedDomainName;
    @SerializedName("webrtc_port")
    private int webrtcPort;

    public final String getFullyQualifiedDomainName() {
        return this.fullyQualifiedDomainName;
    }

    public final int getWebrtcPort() {
        return this.webrtcPort;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Payload) {
                Payload payload = (Payload) obj;
                // The first clause compares a constant null with null, so it never rejects.
                // Equality rests only on dingId, the domain name and webrtcPort.
                if (!Intrinsics.areEqual((Object) null, null) || this.dingId != payload.dingId || !Intrinsics.areEqual(this.fullyQualifiedDomainName, payload.fullyQualifiedDomainName) || this.webrtcPort != payload.webrtcPort) {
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
        // Example: dingId 1, null domain name and port 443 give ((1 + 0) * 31 + 0) * 31 + 443 =
        // 1404.
        int hashCode = (Long.valueOf(this.dingId).hashCode() + 0) * 31;
        String str = this.fullyQualifiedDomainName;
        return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.webrtcPort;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Payload(ip=");
        // A literal null is appended here, so the ip slot always prints as null.
        sb.append((String) null);
        sb.append(", dingId=");
        sb.append(this.dingId);
        sb.append(", fullyQualifiedDomainName=");
        sb.append(this.fullyQualifiedDomainName);
        sb.append(", webrtcPort=");
        return StringHelper.appendIntAndString(sb, this.webrtcPort, ")");
    }
}
