/*
 * Builds JSON-RPC style request envelopes with the keys id, method, params and jsonrpc. Each
 * concrete subclass fixes the method name and builds its own params object: PanStepRequest sends
 * "PTZ.Pan.Step" with a PanDirection, and TiltStepRequest sends "PTZ.Tilt.Step" with a
 * TiltDirection. Both params types carry a timestamp, a session id and version 1. Both subclasses
 * pass null with mask 8, so jsonrpc becomes "2.0".
 */
package app.rms.command;

import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.rpc.PanDirection;
import com.quarolor.nativestreaming.rpc.TiltDirection;

import kotlin.jvm.internal.Intrinsics;

public abstract class RpcRequest<T extends RpcParams> {
    @SerializedName("id")
    private final String id;
    @SerializedName("method")
    private final String method;
    @SerializedName("params")
    private final T params;
    @SerializedName("jsonrpc")
    private final String rpc;

    public static final class PanStepRequest extends RpcRequest<PanStepRequest.PanParams> {

        public static final class PanParams extends RpcParams {
            @SerializedName("direction")
            private final PanDirection direction;

            public PanParams(long timestamp, String sessionId, PanDirection direction) {
                // The version is fixed at 1 for pan params; RpcParams rejects a null sessionId
                // before this class's own check runs.
                super(timestamp, sessionId, 1);
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                Intrinsics.checkNotNullParameter(direction, "direction");
                this.direction = direction;
            }
        }

        public PanStepRequest(String str, long j, String str2, PanDirection enumValue) {
            // The params object is built and the base constructor runs before the checks below. A
            // null sessionId or direction therefore fails inside PanParams, and a null id is
            // caught only after the fields are set.
            super(str, "PTZ.Pan.Step", new PanParams(j, str2, enumValue), (String) null, 8);
            Intrinsics.checkNotNullParameter(str, "id");
            Intrinsics.checkNotNullParameter(str2, "sessionId");
            Intrinsics.checkNotNullParameter(enumValue, "direction");
        }
    }

    public static final class TiltStepRequest extends RpcRequest<TiltStepRequest.TiltParams> {

        public static final class TiltParams extends RpcParams {
            @SerializedName("direction")
            private final TiltDirection direction;

            public TiltParams(long timestamp, String sessionId, TiltDirection direction) {
                super(timestamp, sessionId, 1);
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                Intrinsics.checkNotNullParameter(direction, "direction");
                this.direction = direction;
            }
        }

        public TiltStepRequest(String str, long j, String str2, TiltDirection enumValue) {
            // Same order as PanStepRequest, with method "PTZ.Tilt.Step" and jsonrpc defaulted to
            // "2.0" through mask 8.
            super(str, "PTZ.Tilt.Step", new TiltParams(j, str2, enumValue), (String) null, 8);
            Intrinsics.checkNotNullParameter(str, "id");
            Intrinsics.checkNotNullParameter(str2, "sessionId");
            Intrinsics.checkNotNullParameter(enumValue, "direction");
        }
    }

    /**
     * Bit 8 of i picks the default jsonrpc "2.0"; without it str3 is the version. No argument is
     * null-checked here, so subclasses do their own checks.
     */
    public RpcRequest(String str, String str2, T t, String str3, int i) {
        if ((i & 8) != 0) {
            str3 = "2.0";
        }
        this.id = str;
        this.method = str2;
        this.params = t;
        this.rpc = str3;
    }
}
