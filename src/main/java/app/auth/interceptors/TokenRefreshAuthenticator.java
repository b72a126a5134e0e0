/*
 * OkHttp Authenticator that reacts to an authentication failure by refreshing the OAuth token once
 * and retrying the request with the new Bearer token. A class-wide lock lets only one thread
 * refresh at a time. Other threads that failed with the old token see the stored token has already
 * changed and retry with it without another refresh. It returns null, so OkHttp gives up, when the
 * response is null, a login redirect is in progress, no token is stored, or every refresh attempt
 * fails.
 */
package app.auth.interceptors;

import com.quarolor.answer.domain.entity.Oauth;

import app.logging.Logger2;
import app.session.SessionBackend;
import app.session.SessionStorage;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.util.Arrays;

public final class TokenRefreshAuthenticator implements Authenticator {
    public final SessionBackend backend;
    public final String TAG = TokenRefreshAuthenticator.class.getSimpleName();
    public final int maxRetries = 3;
    public final SessionStorage storage;

    public TokenRefreshAuthenticator(SessionStorage storage, SessionBackend backend) {
        this.storage = storage;
        this.backend = backend;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        if (response == null) {
            return null;
        }
        // Once LoginRedirectInterceptor has started a login redirect, further 401s are not
        // refreshed.
        if (LoginRedirectInterceptor.redirecting) {
            String responseText = response.toString();
            Logger2.debug("Bypassing for: %s", responseText);
            return null;
        }
        Request originalRequest = response.request();
        String originalRequestAuthToken = originalRequest.headers().get("Authorization");
        if (originalRequestAuthToken == null) {
            // "NULL" stands in for a missing header so that the contains check below runs without
            // a null.
            originalRequestAuthToken = "NULL";
        }
        String currentAccessToken;
        Class<TokenRefreshAuthenticator> cls = TokenRefreshAuthenticator.class;
        // The lock is on the class object, so it serialises refreshes across all instances and not
        // only this one.
        synchronized (cls) {
            Oauth currentToken = this.storage.getOauth();
            if (currentToken == null) {
                Logger2.warn(this.TAG, "Token refresh FAILED: oauth response not available");
                return null;
            }
            currentAccessToken = currentToken.getAccessToken();
            String refreshToken = currentToken.getRefreshToken();
            // only refresh when the failed request still used the stored token
            if (kotlin.text.StringsKt.contains(originalRequestAuthToken, currentAccessToken, false)) {
                Logger2.info(this.TAG, "Token refresh REQUESTED");
                int retries = this.maxRetries;
                String newAccessToken = null;
                // Up to maxRetries (3) attempts; each exception is logged and the next attempt
                // runs, and the first success stores the new token and ends the loop.
                for (int attempt = 0; attempt < retries; attempt++) {
                    try {
                        Oauth newOauth = this.backend.requestOauth(refreshToken);
                        this.storage.setOauth(newOauth);
                        newAccessToken = newOauth.getAccessToken();
                        Logger2.success(this.TAG, "Token refresh SUCCEEDED");
                        break;
                    } catch (Exception exception) {
                        Logger2.error(this.TAG, "Token refresh FAILED", exception);
                    }
                }
                if (newAccessToken == null) {
                    Logger2.warn(this.TAG, "Token refresh GAVE UP");
                    return null;
                }
                currentAccessToken = newAccessToken;
            }
        }
        // The retried request carries either the freshly refreshed token or the one another thread
        // already stored.
        Request.Builder builder = originalRequest.newBuilder();
        String format = String.format("Bearer %s", Arrays.copyOf(new Object[]{currentAccessToken}, 1));
        builder.header("Authorization", format);
        return builder.build();
    }
}
