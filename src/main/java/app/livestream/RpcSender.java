/*
 * Sends RPC requests over a live view session. send wraps each request in an RmsRequestCommand
 * tagged with protocolName, serializes it with the Gson built in the constructor, and hands the
 * JSON to the session's current media controller through sendSdp. The session must hold a media
 * controller by the time send is called; otherwise send throws IllegalArgumentException.
 */
package app.livestream;

import app.call.VideoStreamController;
import app.rms.command.RmsRequestCommand;
import app.rms.command.RpcRequest;
import com.google.gson.Gson;
import com.quarolor.nativestreaming.rpc.RpcRequestAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.UUID;

public final class RpcSender {
    public final String protocolName;
    public final Gson gson;
    public final LiveViewSession liveStream;

    /**
     * A random UUID string, fixed for the lifetime of this sender.
     */
    public final String sessionId;

    public RpcSender(String protocolName, LiveViewSession liveStream) {
        Intrinsics.checkNotNullParameter(protocolName, "protocolName");
        Intrinsics.checkNotNullParameter(liveStream, "liveStream");
        this.protocolName = protocolName;
        this.liveStream = liveStream;
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        this.sessionId = uuid;
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapter(RpcRequestAdapter.class, new RpcRequestAdapter());
        this.gson = builder.create();
    }

    public final void send(RpcRequest<?> request) {
        RmsRequestCommand command = new RmsRequestCommand(protocolName, request, null, 4);
        String payload = gson.toJson(command);
        LiveViewSession liveViewSession = liveStream;
        Intrinsics.checkNotNullExpressionValue(payload, "payload");
        Objects.requireNonNull(liveViewSession);
        Intrinsics.checkNotNullParameter(payload, "payload");
        // The media session is read at call time rather than in the constructor, so a sender can
        // be built before the session has one.
        Object x = liveViewSession.mediaSession.getValue();
        if (x == null) {
            throw new IllegalArgumentException("Media session is not ready to send json message".toString());
        }
        ((VideoStreamController) x).sendSdp(payload);
    }
}
