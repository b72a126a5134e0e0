/*
 * Base for RPC parameter objects, holding the timestamp, sessionId and version keys that Gson
 * writes next to each subclass's own fields; a null sessionId throws.
 */
package app.rms.command;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public abstract class RpcParams {
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("sessionId")
    private final String sessionId;
    @SerializedName("version")
    private final int version;

    public RpcParams(long timestamp2, String str, int i) {
        Intrinsics.checkNotNullParameter(str, "sessionId");
        this.timestamp = timestamp2;
        this.sessionId = str;
        this.version = i;
    }
}
