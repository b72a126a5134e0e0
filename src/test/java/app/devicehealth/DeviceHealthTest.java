/*
 * Calls the health endpoint through DeviceHealthApi against a local stub backend. It first logs in
 * with a real token request and stores the token, which the auth interceptor then adds to the
 * health call. The response is mapped with DeviceHealthExtractor, and only the result and its
 * latest signal strength are checked for presence.
 */
package app.devicehealth;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import app.auth.interceptors.AuthInterceptor;
import app.backend.auth.OAuthApi;
import app.helpers.AppExtensionsKt;
import app.storage.preferences.PreferenceStorage;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** Device health: GET doorbots/{id}/health gives the device's latest signal strength. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHealthTest {

    private BackendStub stub;

    /**
     * Runs after the test, so the stub is stopped even when an assertion fails.
     */
    @After
    public void stop() {
        stub.stop();
    }

    @Test
    public void theHealthOfAnOnlineDeviceIsRead() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        stub = BackendStub.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        PreferenceStorage storage = new PreferenceStorage(context);
        // The login call uses the builder before any client is added, so it goes out without the
        // interceptor.
        storage.setOauth(AppExtensionsKt.toOauth(retrofit.build().create(OAuthApi.class).requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-1", null).execute().body()));
        // The same builder, now with the intercepting client, so the health call shares the base
        // URL and converters.
        DeviceHealthApi api = retrofit.client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(storage)).build())
                .build().create(DeviceHealthApi.class);

        // blockingGet waits for the single response after DeviceHealthExtractor has mapped it.
        DeviceHealth health = (DeviceHealth) api.fetchDeviceHealth(1001).map(DeviceHealthExtractor.INSTANCE).blockingGet();
        assertNotNull(health);
        assertNotNull(health.getLatestSignalStrength());
    }
}
