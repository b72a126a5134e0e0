/*
 * Gson model of a radar payload: an RTP timestamp and an untyped list of objects, with value
 * equality over both. The fields have no setters or constructor, so they are filled by reflection
 * such as Gson, which turns each list element into maps, lists, numbers, strings or booleans.
 */
package app.video.stream.signalling.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RadarData {
    @SerializedName("rtp_timestamp")
    private long rtpTimestamp;
    @SerializedName("objects")
    private List<Object> objects;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof RadarData) && this.rtpTimestamp == ((RadarData) other).rtpTimestamp && Intrinsics.areEqual(this.objects, ((RadarData) other).objects);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null objects list adds 0.
        int hashCode = Long.hashCode(this.rtpTimestamp) * 31;
        List<Object> list = this.objects;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RadarData(rtpTimestamp=");
        builder.append(this.rtpTimestamp);
        builder.append(", objects=");
        builder.append(this.objects);
        builder.append(")");
        return builder.toString();
    }
}
