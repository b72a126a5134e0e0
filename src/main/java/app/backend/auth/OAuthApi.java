/*
 * Retrofit declaration of POST oauth/token on the OAuth base URL: the Gson-serialised request is
 * the body, four fixed headers go on every call, and the code, hardware id and captcha token
 * become headers that Retrofit omits when null.
 */
package app.backend.auth;

import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;

import app.api.model.OAuthToken;

import retrofit2.http.POST;

public interface OAuthApi {
    @retrofit2.http.Headers({
            "Cache-Control: no-cache",
            "mfa-support-version: 1",
            "totp-version: 1",
            "App_Brand: sample_brand"
    })
    @POST("oauth/token")
    retrofit2.Call<OAuthToken> requestOauthToken(
            @retrofit2.http.Body OAuthTokenRequest request,
            @retrofit2.http.Header("2fa-Code") String otaCode,
            @retrofit2.http.Header("Hardware_ID") String hardwareId,
            @retrofit2.http.Header("captcha-token") String token
    );
}
