/*
 * OkHttp interceptor that adds a Bearer Authorization header from the OAuth token held in
 * SessionStorage. It reads the storage anew on every request, so a token refresh takes effect on
 * the next call.
 */
package app.auth.interceptors;

import com.quarolor.answer.domain.entity.Oauth;

import app.logging.Logger2;
import app.session.SessionStorage;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Arrays;

public final class AuthInterceptor implements Interceptor {
    public final SessionStorage storage;
    public final String tag = "AuthInterceptor";

    public AuthInterceptor(SessionStorage storage) {
        this.storage = storage;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String accessToken;
        // The cast assumes OkHttp passes its own chain type; any other Chain implementation would
        // throw ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.request();
        Oauth currentToken = this.storage.getOauth();
        if (currentToken == null) {
            accessToken = null;
        } else {
            accessToken = currentToken.getAccessToken();
        }
        // With no stored token, or a token without an access value, the request goes out unchanged
        // and carries no Authorization header.
        if (accessToken == null) {
            Logger2.info(this.tag, "Access token is null");
            return realChain.proceed(originalRequest);
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // The one-element array feeds the varargs, which gives "Bearer <token>"; header() replaces
        // any Authorization value already on the request.
        String format = String.format("Bearer %s", Arrays.copyOf(new Object[]{accessToken}, 1));
        requestBuilder.header("Authorization", format);
        return realChain.proceed(requestBuilder.build());
    }
}
