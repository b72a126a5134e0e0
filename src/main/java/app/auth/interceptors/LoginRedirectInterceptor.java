/*
 * Process-wide singleton that acts as an OkHttp Authenticator and sends any authentication
 * challenge to the main thread, where the login callback runs at most once. authenticate runs on
 * the network thread, posts the response text through a main-looper Handler and returns null so
 * OkHttp does not retry. handleMessage, on the main thread, sets redirecting and invokes
 * loginCallback; later messages are only logged. TokenRefreshAuthenticator reads redirecting to
 * stop refreshing once this redirect has begun.
 */
package app.auth.interceptors;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.logging.Logger2;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class LoginRedirectInterceptor implements Authenticator, Handler.Callback {
    public static final LoginRedirectInterceptor INSTANCE = new LoginRedirectInterceptor();
    public static final Handler handler;
    public static Function0<Unit> loginCallback;
    /**
     * Set to true on the first handled message; nothing here sets it back.
     */
    public static boolean redirecting;
    public static final String TAG = LoginRedirectInterceptor.class.getSimpleName();

    static {
        // INSTANCE is declared above handler, so it is already built when the Handler takes it as
        // its callback.
        Looper mainLooper = Looper.getMainLooper();
        LoginRedirectInterceptor loginRedirectInterceptor = INSTANCE;
        handler = new Handler(mainLooper, loginRedirectInterceptor);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // hand the response over to the main thread, which triggers the login redirect
        Bundle bundle = new Bundle();
        bundle.putString("response", response.toString());
        Message message = new Message();
        message.setData(bundle);
        handler.sendMessage(message);
        return null;
    }

    @Override
    public boolean handleMessage(Message message) {
        String tag = TAG;
        // "?" is logged if the bundle has no response text.
        String responseText = message.getData().getString("response", "?");
        if (redirecting) {
            Logger2.debug(tag, "Bypassing for: " + responseText);
        } else {
            redirecting = true;
            Logger2.warn(tag, "Redirecting flow to login " + responseText);
            Function0<Unit> callback = loginCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
        // Returning true marks the message as handled, so the Handler does no further processing.
        return true;
    }
}
