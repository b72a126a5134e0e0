/*
 * Request body for SnapshotApi.requestTimestamps. Gson serializes the device id list under
 * "doorbot_ids", so ids 1 and 2 become {"doorbot_ids":[1,2]}. Equality and hashing follow the
 * list's contents.
 */
package snapshot;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampsRequest {
    @SerializedName("doorbot_ids")
    private final List<Long> deviceIds;

    /**
     * The list is kept as given and is not copied, so later changes by the caller show up in the
     * request.
     */
    public TimestampsRequest(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "deviceIds");
        this.deviceIds = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TimestampsRequest) && Intrinsics.areEqual(this.deviceIds, ((TimestampsRequest) obj).deviceIds);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Long> list = this.deviceIds;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("TimestampsRequest(deviceIds=");
        newBuilder.append(this.deviceIds);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
