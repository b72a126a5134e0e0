/*
 * Tests a DeviceManager that reads devices through a network repository and an encrypted local
 * repository. Setup starts a local stub backend, logs in with a password grant and keeps the token
 * in PreferenceStorage, so the DeviceApi client's AuthInterceptor can authenticate its calls. A
 * listener on the static AnalyticsRegistry copies every event into a list, and teardown clears
 * that registry. The first test fetches a device, checks the analytics event and the stored bytes,
 * then stops the stub and reads the device back from disk alone. The second test parses a
 * device-list body directly.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;
import app.analytics.event2.Event;
import app.auth.interceptors.AuthInterceptor;
import app.backend.auth.OAuthApi;
import app.helpers.AppExtensionsKt;
import app.inject.platform.NetworkFailureReporter;
import app.security.device.LazyKeyHolder;
import app.storage.preferences.PreferenceStorage;
import com.google.gson.Gson;
import com.quarolor.answer.data.backend.entity.OAuthTokenRequest;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prompt.PromptAnalytics;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendStub;

/** Device repository: a device missing from memory and disk is fetched (GET ring_devices/{id}), kept encrypted on disk and read back from there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    /**
     * Each entry is "name properties", so tests can match a whole event with contains().
     */
    private final List<String> events = new ArrayList<>();
    private BackendStub stub;
    private DeviceApi api;

    @Before
    public void logIn() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        // Later code reaches the stub only through baseUrl().
        stub = BackendStub.start(0);
        // This one builder is used twice: first with no client to fetch the token, then with the
        // authenticated client for DeviceApi.
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        PreferenceStorage storage = new PreferenceStorage(context);
        // The call runs synchronously, so the token is stored before the authenticated client
        // below can send a request.
        storage.setOauth(AppExtensionsKt.toOauth(retrofit.build().create(OAuthApi.class).requestOauthToken(
                OAuthTokenRequest.ofUsernamePassword("owner@example.com", "password123"), null, "hw-1", null).execute().body()));
        api = retrofit.client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(storage)).build()).build().create(DeviceApi.class);
        // The listener list is static and lives across tests, which is why stop() clears it.
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                events.add(e.getName() + " " + e.getProperties());
            }
        });
    }

    @After
    public void stop() {
        AnalyticsRegistry.listeners.clear();
        // A test may already have stopped the stub and set it to null, so the null check stops a
        // second stop() call.
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * Each call builds a fresh manager, so nothing cached in memory carries over between calls and
     * a second manager can only find data on disk.
     */
    private DeviceManager manager() {
        return new DeviceManager(new DeviceNetworkRepository(api, () -> null, new NetworkFailureReporter()),
                new DeviceLocalRepository(gson, context.getSharedPreferences("devices", 0), new LazyKeyHolder(),
                        new PromptAnalyticsHolder(new PromptAnalytics())));
    }

    @Test
    public void aDeviceIsFetchedOnceThenReadFromDisk() {
        Device front = manager().getDevice(1001).blockingGet();
        assertEquals(1001, front.getId());
        assertEquals("Front Door", front.getDescription());
        assertTrue(events.toString(), events.contains("Devices Persisted To Disk {Success=true}"));
        // The raw preference string under "devices" must not hold the description as plain text.
        assertTrue("stored encrypted", !context.getSharedPreferences("devices", 0).getString("devices", "").contains("Front Door"));

        // With the backend gone, any network call would fail, so the next read passes only if the
        // device comes from disk.
        stub.stop();
        stub = null;
        // blockingFirst takes only the first emission of the device stream.
        List<Device> fromDisk = manager().getDevices().blockingFirst();
        assertEquals(1, fromDisk.size());
        assertEquals("Front Door", fromDisk.get(0).getDescription());
    }

    /** A device group missing from the GET ring_devices body counts as empty. */
    @Test
    public void aGroupMissingFromTheDeviceListCountsAsEmpty() {
        DevicesResponse response = gson.fromJson("{\"doorbots\":[{\"id\":1001}],\"stickup_cams\":[{\"id\":1002}]}", DevicesResponse.class);
        // One device comes from each group present, 1 + 1 = 2; the absent groups add nothing and
        // do not throw.
        assertEquals(2, ((List<?>) DevicesExtractor.INSTANCE.apply(response)).size());
    }
}
