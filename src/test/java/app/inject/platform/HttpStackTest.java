/*
 * Tests the OkHttp client built by the app's providers against a local BackendStub. Every request
 * carries the accept, content-type, hardware-id, brand and bearer-token headers. A 401 makes
 * TokenRefreshAuthenticator ask the SessionBackend for new tokens, store them and repeat the
 * request. Setup starts the stub, builds an OAuthApi with Retrofit and stores tokens from a
 * password grant, so each test starts signed in. A network interceptor records the headers of
 * every attempt that goes out, and an anonymous SessionBackend counts refreshes and can be made to
 * fail.
 */
package app.inject.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import app.auth.interceptors.AuthInterceptor;
import app.auth.interceptors.DeviceHeadersInterceptor;
import app.auth.interceptors.HeaderInterceptor;
import app.auth.interceptors.TokenRefreshAuthenticator;
import app.backend.auth.MetaData;
import app.backend.auth.OAuthApi;
import app.helpers.AppExtensionsKt;
import app.security.device.CertificatePinning;
import app.session.SessionBackend;
import app.storage.preferences.PreferenceStorage;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import com.quarolor.answer.domain.entity.Location;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.User;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** HTTP stack: the app's client decorates every request and refreshes a rejected token through the backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Headers of each network attempt, in order, so its size is the number of attempts including
     * retries.
     */
    private final List<Headers> sent = new ArrayList<>();
    private BackendStub stub;
    private OAuthApi oauthApi;
    private PreferenceStorage storage;
    /**
     * Counts requestOauth calls, failed ones included.
     */
    private int refreshes;
    /**
     * When true, every refresh throws.
     */
    private boolean refreshFails;

    /** Stands in for NetworkBackend.requestOauth: the refresh grant through the app's OAuthApi. */
    private final SessionBackend backend = new SessionBackend() {
        @Override
        public Oauth requestOauth(String refreshToken) {
            refreshes++;
            if (refreshFails) {
                throw new IllegalStateException("refresh refused");
            }
            try {
                // The refresh grant passes the same hardware id that DeviceHeadersInterceptor
                // sends. The IOException is rethrown unchecked because requestOauth declares no
                // checked exception.
                return AppExtensionsKt.toOauth(oauthApi.requestOauthToken(OAuthTokenRequest.Companion.ofRefreshToken(refreshToken),
                        null, "hw-9", null).execute().body());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public void registerDevice() { }
        @Override public Oauth authenticate(String username, String password, String code, String redirectUri) { return null; }
        @Override public User login(Oauth oAuth) { return null; }
        @Override public User refreshUser(Oauth oAuth) { return null; }
        @Override public void logout() { }
        @Override public Collection<Location> getLocations() { return null; }
        @Override public retrofit2.Response<ResponseBody> fetchProfile(String assetUuid) { return null; }
    };

    @Before
    public void logIn() throws Exception {
        // Installed before any storage is created in this test.
        keystore.AndroidKeyStoreProvider.install();
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        stub = BackendStub.start(0);
        oauthApi = new Retrofit.Builder().baseUrl(stub.baseUrl()).addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(OAuthApi.class);
        storage = new PreferenceStorage(context);
        // A password grant whose tokens are stored, so requests start with a valid token.
        storage.setOauth(AppExtensionsKt.toOauth(oauthApi.requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-9", null).execute().body()));
    }

    @After
    public void stop() {
        stub.stop();
    }

    private Response get(String path) throws IOException {
        NetworkModule module = new NetworkModule();
        // A fresh client per call. Certificate pinning is off with no pins, and MetaData supplies
        // the hardware id and brand that the header test checks. The provider yields a Builder so
        // the recording interceptor can be added.
        OkHttpClient.Builder builder = (OkHttpClient.Builder) new OkHttpClientBuilderProvider(module,
                () -> new CertificatePinning(false, "", new String[0], e -> Unit.INSTANCE),
                () -> (HttpLoggingInterceptor) new HttpLogInterceptorFactory(module).get(),
                () -> new DeviceHeadersInterceptor(() -> new MetaData("maker", "model", "15", false, "hw-9", "app", "fcm", "107", "", "sample_brand")),
                () -> new AuthInterceptor(storage),
                () -> new TokenRefreshAuthenticator(storage, backend),
                () -> (HeaderInterceptor) new AcceptHeaderFactory(module).get(),
                () -> (HeaderInterceptor) new ContentTypeHeaderFactory(module).get()).get();
        // As a network interceptor it runs once per attempt actually sent, so a retry after the
        // authenticator is recorded as a second entry.
        OkHttpClient client = builder.addNetworkInterceptor(chain -> {
            sent.add(chain.request().headers());
            return chain.proceed(chain.request());
        }).build();
        return client.newCall(new Request.Builder().url(stub.baseUrl() + path).build()).execute();
    }

    @Test
    public void everyRequestCarriesTheAppHeadersAndToken() throws Exception {
        assertEquals(200, get("profile").code());
        // The first and only attempt, since the stored token is accepted.
        Headers headers = sent.get(0);
        assertEquals("application.vnd.api.v11+json", headers.get("accept"));
        assertEquals("application/json", headers.get("Content-Type"));
        assertEquals("hw-9", headers.get("Hardware_ID"));
        assertEquals("sample_brand", headers.get("app_brand"));
        assertEquals("Bearer " + storage.getOauth().getAccessToken(), headers.get("Authorization"));
    }

    @Test
    public void aRejectedTokenIsRefreshedStoredAndTheRequestRepeated() throws Exception {
        Oauth old = storage.getOauth();
        // Keeps the valid refresh token but replaces the access token with one the backend
        // rejects.
        storage.setOauth(new Oauth("expired-token", old.getRefreshToken(), "Bearer", "client", 3600, 0));

        assertEquals(200, get("profile").code());
        assertEquals(1, refreshes);
        // Two attempts: the rejected one and the retry carrying the refreshed token.
        assertEquals(2, sent.size());
        assertNotEquals("expired-token", storage.getOauth().getAccessToken());
        // The retry carries the token the refresh stored.
        assertEquals("Bearer " + storage.getOauth().getAccessToken(), sent.get(1).get("Authorization"));
    }

    @Test
    public void aRefreshThatKeepsFailingGivesUpAfterThreeTries() throws Exception {
        // Both tokens are invalid and every refresh throws.
        storage.setOauth(new Oauth("expired-token", "refresh", "Bearer", "client", 3600, 0));
        refreshFails = true;

        // After three failed refreshes the 401 reaches the caller, and because no new token was
        // obtained only the first attempt was sent.
        assertEquals(401, get("profile").code());
        assertEquals(3, refreshes);
        assertEquals(1, sent.size());
        assertEquals("the stored token is kept", "expired-token", storage.getOauth().getAccessToken());
    }
}
