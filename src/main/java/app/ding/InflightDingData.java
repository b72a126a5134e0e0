/*
 * Holds the details of a ding in progress: SIP endpoint, TLS flag and session ids, read from JSON
 * through Gson's SerializedName keys. Only five of the seven fields have getters. Equality,
 * hashing and the text form all cover all seven fields, so two instances read from identical JSON
 * compare equal and hash alike.
 */
package app.ding;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class InflightDingData {
    /**
     * Read from the JSON key session_id but kept apart from sipSessionId, which has its own key
     * sip_session_id.
     */
    @SerializedName("session_id")
    private String webRtcSessionId;
    @SerializedName("sip_from")
    private String sipFrom;
    @SerializedName("sip_server_ip")
    private String sipServerIp;
    /**
     * Port and TLS flag are boxed types, so a key missing from the JSON leaves them null instead
     * of 0 or false.
     */
    @SerializedName("sip_server_port")
    private Integer sipServerPort;
    @SerializedName("sip_server_tls")
    private Boolean sipServerTls;
    @SerializedName("sip_session_id")
    private String sipSessionId;
    @SerializedName("sip_to")
    private String sipTo;

    public final String getSipServerIp() {
        return this.sipServerIp;
    }

    public final String getSipFrom() {
        return this.sipFrom;
    }

    public final String getSipSessionId() {
        return this.sipSessionId;
    }

    public final String getSipTo() {
        return this.sipTo;
    }

    public final String getWebRtcSessionId() {
        return this.webRtcSessionId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InflightDingData) {
                InflightDingData inflightDingData = (InflightDingData) obj;
                // Each field pair is checked with null-aware equality in declaration order. Two
                // nulls count as equal, and the first mismatch returns false.
                if (!Intrinsics.areEqual(this.webRtcSessionId, inflightDingData.webRtcSessionId) || !Intrinsics.areEqual(this.sipFrom, inflightDingData.sipFrom) || !Intrinsics.areEqual(this.sipServerIp, inflightDingData.sipServerIp) || !Intrinsics.areEqual(this.sipServerPort, inflightDingData.sipServerPort) || !Intrinsics.areEqual(this.sipServerTls, inflightDingData.sipServerTls) || !Intrinsics.areEqual(this.sipSessionId, inflightDingData.sipSessionId) || !Intrinsics.areEqual(this.sipTo, inflightDingData.sipTo)) {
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
        String str = this.webRtcSessionId;
        int i = 0;
        // Each field's hash, or 0 for null, is added to the running total, which is then
        // multiplied by 31 before the next field. The last field, sipTo, is added without a final
        // multiply. For example, if only sipTo is set, the result is sipTo.hashCode().
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.sipFrom;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.sipServerIp;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Integer num = this.sipServerPort;
        int hashCode4 = (hashCode3 + (num != null ? num.hashCode() : 0)) * 31;
        Boolean bool = this.sipServerTls;
        int hashCode5 = (hashCode4 + (bool != null ? bool.hashCode() : 0)) * 31;
        String str4 = this.sipSessionId;
        int hashCode6 = (hashCode5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.sipTo;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode6 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces a data-class style text such as InflightDingData(webRtcSessionId=...,
        // sipTo=...). Null fields print as null.
        StringBuilder builder = StringHelper.newBuilder("InflightDingData(webRtcSessionId=");
        builder.append(this.webRtcSessionId);
        builder.append(", sipFrom=");
        builder.append(this.sipFrom);
        builder.append(", sipServerIp=");
        builder.append(this.sipServerIp);
        builder.append(", sipServerPort=");
        builder.append(this.sipServerPort);
        builder.append(", sipServerTls=");
        builder.append(this.sipServerTls);
        builder.append(", sipSessionId=");
        builder.append(this.sipSessionId);
        builder.append(", sipTo=");
        // The final helper call receives sipTo and the closing parenthesis and returns the
        // finished string.
        return StringHelper.appendTwo(builder, this.sipTo, ")");
    }
}
