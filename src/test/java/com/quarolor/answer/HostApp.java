package com.quarolor.answer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.provider.Settings;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.analytics.AnalyticsRegistry;
import app.di2.AppComponent;
import app.di2.PushBackendFactory;
import app.logging.Logger2;
import app.signalling.di.WebSocketClientImplProvider;
import com.quarolor.answer.presentation.main.MainActivity;
import androidx.work.impl.WorkManagerImpl;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import keystore.AndroidKeyStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import stubserver.BackendStub;

/**
 * The host's part, for tests that run the app from its start (name it with
 * {@code @Config(application = HostApp.class)}). Before the manifest's App starts, it brings up the backend
 * stand-in and writes the app's own environment setting, the "selected_env" preferences, to point at it; it
 * gives the device an ANDROID_ID and installs the device key store, as a phone has them (ProcessApp then starts
 * the manifest's content providers, lifecycle-process's among them). App's own code then runs as it is.
 */
public class HostApp extends ProcessApp {
    /** The backend stand-in of the running test. */
    public static BackendStub backend;

    @Override
    public void onCreate() {
        // Everything before super.onCreate must be in place first, because App reads the
        // environment setting, key store and device id while it starts.
        try {
            // One stand-in per test: the previous test's one stops here.
            if (backend != null) {
                backend.stop();
            }
            backend = BackendStub.start(0);
        } catch (IOException e) {
            // IOException is wrapped because onCreate cannot throw checked exceptions; a backend
            // that fails to start aborts the test.
            throw new IllegalStateException(e);
        }
        AndroidKeyStoreProvider.install();
        // Each test is a fresh process on a phone: WorkManager's instance, log sinks and analytics listeners
        // from an earlier test go, and so do the process lifecycle's state and observers.
        Logger2.sinks.clear();
        AnalyticsRegistry.listeners.clear();
        try {
            // Nulls both static WorkManagerImpl instances, so that WorkManager initialisation in
            // this test's App does not find the previous test's instance.
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            LifecycleOwner process = ProcessLifecycleOwner.get();
            // Zero counters with pause and stop marked as sent is the state of an owner that has
            // never seen an activity. A new LifecycleRegistry drops every observer that was
            // registered before.
            Object[][] fresh = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
                    {"mRegistry", new LifecycleRegistry(process)}};
            for (Object[] value : fresh) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField((String) value[0]);
                field.setAccessible(true);
                field.set(process, value[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A phone has an H.264 decoder: the codec list names one, and MediaCodec (as Robolectric provides it) runs it.
        MediaCodecInfo.CodecProfileLevel[] levels = new MediaCodecInfo.CodecProfileLevel[9];
        // Each profile gets its own CodecProfileLevel, all at the same level, and the array length
        // of 9 matches the number of profiles.
        int[] profiles = {1, 2, 4, 8, 16, 32, 64, 65536, 524288};
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new MediaCodecInfo.CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = 65536;
        }
        // Registers a decoder named "host.avc.decoder" for 1920x1080 "video/avc" with surface
        // output, so a codec lookup for AVC finds one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setProfileLevels(levels).setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        // 1 << 20 sets both buffers to 1,048,576 bytes. The lambda copies each input buffer to the
        // output unchanged, so "decoding" passes bytes straight through.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Drops the last character of baseUrl; for a base ending in "/", that slash is removed
        // before it is stored.
        String base = backend.baseUrl().substring(0, backend.baseUrl().length() - 1);
        // commit writes synchronously, so both URLs are on disk before super.onCreate reads them.
        getSharedPreferences("selected_env", MODE_PRIVATE).edit().putString("es_base_url", base).putString("auth_url", base).commit();
        super.onCreate();
        // This must run after super.onCreate, because App's activity injector and component exist
        // only from then on.
        leadSignallingToStandIn();
    }

    /**
     * The app's signalling address (wss://ws.service.example/ws) names the vendor's host, which a phone's network
     * resolves and this host's does not: the app's own signalling client, as App's graph builds it, takes the
     * stand-in's WebSocket for it (as WebSocketClientTest points it), before any screen asks for the client.
     */
    private void leadSignallingToStandIn() {
        try {
            // injectorFactories is private, so reflection reads the injector's map and takes
            // MainActivity's factory, whose component is App's graph.
            Field factories = DispatchingAndroidInjector.class.getDeclaredField("injectorFactories");
            factories.setAccessible(true);
            AppComponent component = ((PushBackendFactory) ((Map<?, ?>) factories.get(activityInjector)).get(MainActivity.class.getName())).component;
            // A Dagger DoubleCheck caches the first instance its provider makes. Swapping the
            // inner provider therefore works only if the client has not yet been requested, which
            // is why this runs before any screen.
            Field made = DoubleCheck.class.getDeclaredField("provider");
            made.setAccessible(true);
            WebSocketClientImplProvider app = (WebSocketClientImplProvider) made.get(component.webSocketClientProvider);
            String url = backend.signallingUrl();
            made.set(component.webSocketClientProvider, new WebSocketClientImplProvider(app.module, app.contextProvider, () -> app.okHttpClientProvider.get()
                    .newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(url).build())).build(), app.signallingConnectionListenerProvider));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity and follows the activities it hands over to. */
    public static Activity launchApp() throws ClassNotFoundException {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        Activity activity = launch(intent);
        // Only the app's own screens: an intent for another app (a permission request, a browser) ends the walk.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = launch(next);
        }
        return activity;
    }

    /**
     * Trusts a stand-in's media peer as a phone trusts the media server: a trust store holding the stand-in's
     * certificate becomes the JVM's. Hand the file to forgetTrust when the test ends.
     */
    public static File trust(BackendStub stub) throws IOException {
        // The trust store type and password set as properties must match what writeTrustStore
        // used, or the JVM cannot open the file.
        File trustStore = File.createTempFile("stub-trust", ".p12");
        stub.writeTrustStore(trustStore.getPath(), "changeit");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return trustStore;
    }

    /**
     * Clears all three trust-store properties together and deletes the temporary file made by
     * trust.
     */
    public static void forgetTrust(File trustStore) {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStoreType");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        trustStore.delete();
    }

    /** Starts the activity an intent names, as the system would, and runs the main looper until idle. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity; an intent
        // with no component fails earlier, with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs whatever the activity posted while starting, such as
        // fragment transactions and started intents, before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
