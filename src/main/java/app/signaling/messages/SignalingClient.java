/*
 * Owns a single signaling WebSocket and turns its traffic into SignalingEvent values on a
 * PublishSubject. The constructor builds the wss URL, a lazy HTTP client and a Gson instance that
 * picks the message subclass from the method field. The WebSocket itself is opened lazily by
 * WebSocketProvider, whose listener updates socketOpen and pushes events. Outgoing messages go
 * through sendMessage only while the socket is open.
 */
package app.signaling.messages;

import app.logging.Logger2;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarolor.nativestreaming.legacysignalling.RuntimeTypeAdapterFactory;

import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import java.util.Arrays;

public final class SignalingClient {
    /**
     * Written only by the socket listener: true after onOpen, false after closing, failure or a
     * received close message.
     */
    public boolean socketOpen;

    public final String url;
    /**
     * Subscribers get connection state changes and received ICE candidates and offers. The stream
     * completes when the server starts closing the socket.
     */
    public final PublishSubject<SignalingEvent> events;
    public final Lazy httpClientLazy;
    public final Gson gson;
    /**
     * Creating the socket opens the connection, so nothing connects until getWebSocket is first
     * called.
     */
    public final Lazy webSocketLazy;

    /**
     * Supplies the lazy WebSocket. Its listener receives this provider, so callbacks reach the
     * owning client.
     */
    public final class WebSocketProvider extends Lambda<WebSocket> implements Function0<WebSocket> {
        // Lets the socket listener reach the client that opened the socket.
        public final SignalingClient signalingClient = SignalingClient.this;

        public WebSocketProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public WebSocket invoke() {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(SignalingClient.this.url);
            Request request = requestBuilder.build();
            // The listener holds the provider so its callbacks can update this client's socketOpen
            // and events.
            SignalingWebSocketListener listener = new SignalingWebSocketListener(this);
            return SignalingClient.this.getHttpClient().newWebSocket(request, listener);
        }
    }

    public SignalingClient(String sessionId, String fullyQualifiedDomainName, String ip, int port) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(ip, "ip");
        PublishSubject<SignalingEvent> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create<SignallingEvent>()");
        this.events = subject;
        String formatted;
        if (fullyQualifiedDomainName != null) {
            formatted = String.format("wss://%s:%d", Arrays.copyOf(new Object[]{fullyQualifiedDomainName, Integer.valueOf(port)}, 2));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(this, *args)");
        } else {
            formatted = String.format("wss://%s:%d", Arrays.copyOf(new Object[]{ip, Integer.valueOf(port)}, 2));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(this, *args)");
        }
        this.url = formatted;
        // The domain name is passed on as well; the client uses its custom TLS setup only when
        // that name is null.
        this.httpClientLazy = kotlin.LazyKt.lazy(new OkHttpClientProvider(sessionId, fullyQualifiedDomainName));
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Incoming and outgoing messages carry their subclass label in the JSON field method. Each
        // registerSubtype call links one class to its label.
        RuntimeTypeAdapterFactory factory = new RuntimeTypeAdapterFactory<>(SignalingMessage.class, "method", true);
        factory.registerSubtype(InitializationMessage.class, "initialization");
        factory.registerSubtype(IceMessage.class, "ice");
        factory.registerSubtype(SdpMessage.class, "sdp");
        factory.registerSubtype(StreamOptionsMessage.class, "stream_options");
        factory.registerSubtype(CameraOptionsMessage.class, "camera_options");
        factory.registerSubtype(CloseMessage.class, "close");
        factory.registerSubtype(UnsupportedMessage.class, "RuntimeTypeAdapterFactory_default");
        gsonBuilder.registerTypeAdapterFactory(factory);
        // Field names without SerializedName map to snake case, for example stealthMode becomes
        // stealth_mode.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        this.gson = gsonBuilder.create();
        this.webSocketLazy = kotlin.LazyKt.lazy(new WebSocketProvider());
    }

    /**
     * socketOpen becomes true only in the listener's onOpen, which follows the first getWebSocket
     * call. The socket must therefore be opened elsewhere before any message can be sent; until
     * then messages are logged and dropped.
     */
    public final void sendMessage(SignalingMessage signalingMessage) {
        boolean isOpen = this.socketOpen;
        if (!isOpen) {
            Logger2.warning("SignalingClient", "Can't perform action, socket is closed");
        }
        if (isOpen) {
            String json = this.gson.toJson(signalingMessage);
            Logger2.debug("SignalingClient", "Send message: " + json);
            WebSocket webSocket = getWebSocket();
            if (webSocket != null) {
                // Sent as a binary frame holding the UTF-8 bytes of the JSON, not as a text frame.
                webSocket.send(ByteString.encodeUtf8(json));
            }
        }
    }

    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) this.httpClientLazy.getValue();
    }

    public final WebSocket getWebSocket() {
        return (WebSocket) this.webSocketLazy.getValue();
    }
}
