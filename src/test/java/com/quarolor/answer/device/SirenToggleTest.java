/*
 * Builds the device stack by hand: Retrofit against a local BackendStub, a stub OAuth token stored
 * in PreferenceStorage, an AuthInterceptor client, and DeviceManager with its repositories. It
 * then calls LiveViewActionsManager.refreshDeviceState twice on device 2001. The emitted
 * SirenState values and the stub's sirenUntilMs show that the first call turns the siren on and
 * the second turns it off.
 */
package com.quarolor.answer.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import app.auth.interceptors.AuthInterceptor;
import app.backend.auth.OAuthApi;
import app.device.DeviceApi;
import app.device.DeviceLocalRepository;
import app.device.DeviceManager;
import app.device.DeviceNetworkRepository;
import app.device.PromptAnalyticsHolder;
import app.helpers.AppExtensionsKt;
import app.inject.platform.NetworkFailureReporter;
import app.security.device.LazyKeyHolder;
import app.storage.preferences.PreferenceStorage;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import io.reactivex.observers.TestObserver;
import java.time.Clock;
import java.util.Arrays;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prompt.PromptAnalytics;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** Siren: the live view's siren button turns the device's siren on (PUT siren_on) and off again, showing the pending state first. */
@RunWith(RobolectricTestRunner.class)
public class SirenToggleTest {

    private BackendStub stub;

    @After
    public void stop() {
        stub.stop();
    }

    /**
     * Pumps the main looper every 25 ms until count states have arrived or 200 rounds (about 5 s)
     * have passed. It returns quietly on timeout and leaves the caller's assertEquals to report
     * any missing states.
     */
    private static void waitFor(TestObserver<LiveViewActionsManager.SirenState> states, int count) throws InterruptedException {
        for (int i = 0; i < 200 && states.values().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theSirenGoesOnAndOff() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        stub = BackendStub.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // One builder serves twice: built without a client for the OAuth call, then with the
        // authorising client for DeviceApi, so both share the base URL and converters.
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        PreferenceStorage storage = new PreferenceStorage(context);
        // Fetches the token synchronously with execute and stores it, so AuthInterceptor has a
        // token before any device call.
        storage.setOauth(AppExtensionsKt.toOauth(retrofit.build().create(OAuthApi.class).requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-1", null).execute().body()));
        DeviceApi api = retrofit.client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(storage)).build())
                .build().create(DeviceApi.class);
        LiveViewActionsManager actions = new LiveViewActionsManager(new DeviceManager(
                new DeviceNetworkRepository(api, () -> null, new NetworkFailureReporter()),
                new DeviceLocalRepository(gson, context.getSharedPreferences("devices", 0), new LazyKeyHolder(),
                        new PromptAnalyticsHolder(new PromptAnalytics()))), Clock.systemUTC());
        actions.deviceId = 2001L;
        // Subscribed before the first refresh, so every emitted state is recorded.
        TestObserver<LiveViewActionsManager.SirenState> states = actions.sirenStateSubject.test();

        actions.refreshDeviceState();
        waitFor(states, 2);
        assertEquals(Arrays.asList(LiveViewActionsManager.SirenState.ON_PENDING, LiveViewActionsManager.SirenState.ON), states.values());
        assertTrue("the device's siren sounds", stub.state().devices.get(2001L).sirenUntilMs > System.currentTimeMillis());

        actions.refreshDeviceState();
        waitFor(states, 4);
        // Only the last of the second pair of states, index 3, is checked.
        assertEquals(LiveViewActionsManager.SirenState.OFF, states.values().get(3));
        assertTrue(stub.state().devices.get(2001L).sirenUntilMs <= System.currentTimeMillis());
    }
}
