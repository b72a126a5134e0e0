package app.backend.auth;

import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;

import app.api.model.OAuthToken;

import m0.k0.o;

/**
 * One endpoint serves both code exchange and credential login. NetworkBackend passes null for
 * 2fa-Code and captcha-token when exchanging a code.
 */
public interface OAuthApi {
    @m0.k0.k({
            "Cache-Control: no-cache",
            "mfa-support-version: 1",
            "totp-version: 1",
            "App_Brand: sample_brand"
    })
    @o("oauth/token")
    m0.b<OAuthToken> requestOauthToken(
            @m0.k0.a OAuthTokenRequest request,
            @m0.k0.i("2fa-Code") String otaCode,
            @m0.k0.i("Hardware_ID") String hardwareId,
            @m0.k0.i("captcha-token") String token
    );
}
