/*
 * Receives OkHttp WebSocket callbacks and turns them into changes to the owning SignalingClient's
 * socketOpen flag and SignalingEvent emissions. An open socket emits Connecting, and an
 * initialization message then emits Connected. ICE and SDP messages become candidate and offer
 * events. A close message, a closing socket or a failure marks the socket closed.
 */
package app.signaling.messages;

import app.logging.Logger2;
import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.Objects;

import org.json.JSONException;
import org.webrtc.IceCandidate;

public final class SignalingWebSocketListener extends WebSocketListener {
    public final SignalingClient.WebSocketProvider provider;

    public SignalingWebSocketListener(SignalingClient.WebSocketProvider webSocketProvider) {
        this.provider = webSocketProvider;
    }

    @Override // okhttp3.WebSocketListener
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Only logs. The state change and events already happened in onClosing.
        Logger2.debug("SignalingClient", "Socket closed: code " + code + ", reason " + reason);
    }

    @Override // okhttp3.WebSocketListener
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Logger2.debug("SignalingClient", "Socket is closing: code " + code + ", reason " + reason);
        SignalingClient signalingClient = this.provider.signalingClient;
        signalingClient.socketOpen = false;
        // Emits RemoteClosed with the fixed code 4, then completes the subject. After that, later
        // onNext calls on the subject reach no subscriber.
        signalingClient.events.onNext(new SignalingEvent.RemoteClosed(4));
        this.provider.signalingClient.events.onComplete();
    }

    @Override // okhttp3.WebSocketListener
    public void onFailure(WebSocket webSocket, Throwable th, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(th, "t");
        Logger2.debug("SignalingClient", "Socket failure: " + th.getMessage());
        SignalingClient signalingClient = this.provider.signalingClient;
        signalingClient.socketOpen = false;
        // Marks the socket closed and emits Connecting, but leaves the event stream open.
        signalingClient.events.onNext(SignalingEvent.Connecting.INSTANCE);
    }

    @Override // okhttp3.WebSocketListener
    public void onMessage(WebSocket webSocket, String str) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(str, "text");
        SignalingClient signalingClient = this.provider.signalingClient;
        Objects.requireNonNull(signalingClient);
        Logger2.debug("SignalingClient", "Message received: " + str);
        // Empty frames are ignored without parsing.
        if (str.length() <= 0) {
            return;
        }
        try {
            // Keeps the JSONException handler valid for the compiler.
            if (false) {
                throw (JSONException) null;
            }
            // The registered type adapter chooses the subclass from the method label. Types
            // without a branch below, such as stream or camera options, emit nothing.
            SignalingMessage message = signalingClient.gson.fromJson(str, SignalingMessage.class);
            if (message instanceof InitializationMessage) {
                signalingClient.events.onNext(SignalingEvent.Connected.INSTANCE);
            } else if (message instanceof IceMessage) {
                // The candidate is built from the message's media line index and candidate text,
                // with an empty string as the sdpMid argument.
                signalingClient.events.onNext(new SignalingEvent.IceCandidateReceived(new IceCandidate("", ((IceMessage) message).getSdpMLineIndex(), ((IceMessage) message).candidate)));
            } else if (message instanceof SdpMessage) {
                signalingClient.events.onNext(new SignalingEvent.OfferReceived((SdpMessage) message));
            } else if (message instanceof CloseMessage) {
                // A received close marks the socket closed and forwards the reason code, but
                // unlike onClosing it does not complete the event stream.
                signalingClient.socketOpen = false;
                signalingClient.events.onNext(new SignalingEvent.RemoteClosed(((CloseMessage) message).reason.code));
            }
        } catch (JSONException e) {
            Logger2.debug("SignalingClient", StringHelper.newBuilder("Corrupted message. Error: ").append(e.getMessage()).toString());
        }
    }

    @Override // okhttp3.WebSocketListener
    public void onOpen(WebSocket webSocket, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(response, "response");
        Logger2.debug("SignalingClient", "Socket opened");
        SignalingClient signalingClient = this.provider.signalingClient;
        // Connecting is emitted even though the socket is open; Connected comes only once an
        // initialization message arrives.
        signalingClient.socketOpen = true;
        signalingClient.events.onNext(SignalingEvent.Connecting.INSTANCE);
    }
}
