/*
 * Checks that a message sent on the app's signalling WebSocket client before it connects is held
 * in a queue and delivered once the socket opens, and that the opening handshake carries the
 * expected X-Sig headers. The test first gets an OAuth token from BackendStub and stores it in
 * PreferenceStorage, because the OkHttp client from SignallingOkHttpClientProvider reads its auth
 * from that storage. An interceptor then points every request at the stub's signalling URL. The
 * session-events subscription to ConnectionStateHandler must exist before open, because it is what
 * moves connectionState as the socket opens and closes.
 */
package com.quarolor.answer.signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.backend.auth.OAuthApi;
import app.helpers.AppExtensionsKt;
import app.signalling.connection.WebSocketConnectionListener;
import app.signalling.di.ConnectionStateHandler;
import app.signalling.di.SignallingModule;
import app.signalling.di.SignallingOkHttpClientProvider;
import app.storage.preferences.PreferenceStorage;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import com.quarolor.nativestreaming.signalling.webSocket.SignallingConnectionState;
import io.reactivex.internal.functions.Functions;
import java.util.Map;
import java.util.concurrent.Callable;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** Signalling WebSocket: sends wait until the socket is open, then go out on it; the handshake carries the X-Sig headers. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    /**
     * Started inside the test with BackendStub.start and shut down by stop() after it.
     */
    private BackendStub stub;

    @After
    public void stop() {
        stub.stop();
    }

    /**
     * Polls the condition every 25 ms for at most 200 tries, about 5 seconds, and returns quietly
     * if it stays false, so the assertion that follows is what reports a timeout.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void aQueuedMessageGoesOutOnceConnected() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        stub = BackendStub.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // a phone always has one; Robolectric starts without
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        PreferenceStorage storage = new PreferenceStorage(context);
        // The token request goes through Retrofit with Gson to the stub's base URL, and toOauth
        // turns the response body into the stored oauth value that the signalling client built
        // below reads.
        storage.setOauth(AppExtensionsKt.toOauth(new Retrofit.Builder().baseUrl(stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(OAuthApi.class).requestOauthToken(
                        OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-1", null).execute().body()));
        // The app's signalling client, pointed at the stand-in instead of wss://ws.service.example/ws
        OkHttpClient client = ((OkHttpClient) new SignallingOkHttpClientProvider(new SignallingModule(), () -> storage).get())
                .newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(stub.signallingUrl()).build())).build();
        // WebSocketClientImpl reports socket events to this listener, and its sessionEvents stream
        // feeds the ConnectionStateHandler that updates socket.connectionState.
        WebSocketConnectionListener listener = new WebSocketConnectionListener();
        WebSocketClientImpl socket = new WebSocketClientImpl(context, client, listener);
        // as MainActivity wires it
        socket.connectionDisposable = listener.sessionEvents.subscribe(new ConnectionStateHandler<>(socket),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        String ping = "{\"method\":\"ping\",\"body\":{\"doorbot_id\":1001,\"session_id\":\"s\"}}";
        // With no connection yet the message is not sent; it waits in pendingMessages, which must
        // hold exactly this one entry.
        socket.send(ping);
        assertEquals(1, socket.pendingMessages.size());

        socket.open();
        // Waits until the stub has received this exact string, which shows the queue was flushed
        // once the socket opened.
        waitUntil(() -> stub.signalling().received().contains(ping));
        assertEquals(SignallingConnectionState.CONNECTED, socket.connectionState);
        assertTrue(stub.signalling().received().contains(ping));
        assertTrue(socket.pendingMessages.isEmpty());
        // Headers of the first connection the stub accepted, looked up by lower-case keys; the
        // whole map is the failure message so a mismatch shows every header.
        Map<String, String> headers = stub.signalling().connections().get(0).headers;
        assertEquals(headers.toString(), "4.0", headers.get("x-sig-api-version"));
        assertEquals("ring_oauth", headers.get("x-sig-auth-type"));
        assertTrue(headers.get("x-sig-client-id").endsWith(".YOUR_APP_ID"));

        // Closing is asynchronous, so the test waits for the handler to report DISCONNECTED before
        // asserting it.
        socket.closeConnection("user logout");
        waitUntil(() -> socket.connectionState == SignallingConnectionState.DISCONNECTED);
        assertEquals(SignallingConnectionState.DISCONNECTED, socket.connectionState);
    }
}
