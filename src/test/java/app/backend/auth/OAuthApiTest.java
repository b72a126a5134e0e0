/*
 * Builds the OAuthApi Retrofit interface against a local BackendStub started per test. The tests
 * cover a password login followed by a token refresh, and the refusals: a wrong password, a
 * two-factor account without its code, and an account whose credentials must be reset.
 */
package app.backend.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.api.model.OAuthToken;
import app.helpers.AppExtensionsKt;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** Log in: POST oauth/token with the app's request and headers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OAuthApiTest {

    private BackendStub stub;
    private OAuthApi api;

    @Before
    public void start() throws Exception {
        // The URL is read back from the stub, so the test does not depend on which port the stub
        // gets.
        stub = BackendStub.start(0);
        // The plain Gson converter shapes request and response bodies the same way for every call.
        api = new Retrofit.Builder().baseUrl(stub.baseUrl()).addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(OAuthApi.class);
    }

    @After
    public void stop() {
        // The stub is stopped after each test so the next test starts a fresh one.
        stub.stop();
    }

    @Test
    public void theOwnerLogsInAndRefreshesTheToken() throws Exception {
        Response<OAuthToken> login = api.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-1", null).execute();
        assertEquals(200, login.code());
        OAuthToken token = login.body();
        assertNotNull(token.getAccessToken());

        Response<OAuthToken> refreshed = api.requestOauthToken(
                OAuthTokenRequest.Companion.ofRefreshToken(token.getRefreshToken()), null, "hw-1", null).execute();
        assertEquals(200, refreshed.code());
        // A refresh must issue a new access token, not repeat the old one.
        assertFalse(token.getAccessToken().equals(refreshed.body().getAccessToken()));
    }

    @Test
    public void wrongPasswordsCodesAndResetsAreRefused() throws Exception {
        assertEquals(401, api.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "wrong-pass"), null, "hw-1", null).execute().code());
        // 412 is how the backend asks for the second factor. The same request with the code
        // succeeds just below.
        assertEquals("a two-factor account asks for its code", 412, api.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("secure@example.com", "password456"), null, "hw-1", null).execute().code());
        assertEquals(200, api.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("secure@example.com", "password456"), "123456", "hw-1", null).execute().code());
        Response<OAuthToken> reset = api.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("reset@example.com", "password789"), null, "hw-1", null).execute();
        // The reset case is recognised from the response itself, which isCredentialsResetRequired
        // reads with Gson.
        assertTrue(AppExtensionsKt.isCredentialsResetRequired(reset, new Gson()));
    }
}
