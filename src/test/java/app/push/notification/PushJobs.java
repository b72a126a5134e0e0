package app.push.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import app.di2.ApiBackendProvider;
import app.di2.AppModule;
import app.di2.EnvironmentConfigProvider;
import app.di2.EnvironmentStorageProvider;
import app.di2.FcmStorageProvider;
import app.session.SessionBackend;
import com.google.firebase.messaging.RemoteMessage;
import com.quarolor.answer.app.App;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.fcm_pn_receiver.FcmService;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** For the push job tests: a signed-in owner, pushes handed over as the Firebase service does, and waiting. */
public final class PushJobs {

    /** Signs the owner in through the app's own backend client and session storage, as its login leaves them. */
    public static void signIn() throws Exception {
        App app = App.instance;
        Oauth oauth = backend().authenticate("owner@example.com", "password123", null, "push-token");
        app.sessionManager.setOauth(oauth);
        app.sessionManager.setUser(backend().login(oauth));
        app.sessionManager.setOnboardingComplete(true);
    }

    /**
     * Drops the WorkManager a previous test's App initialized (WorkManagerImpl keeps it in statics that outlive
     * the test), so that this test's App configures it anew on demand, with its own worker factory.
     */
    public static void freshWorkManager() throws Exception {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        androidx.work.WorkManager.getInstance(App.instance);
    }

    /** The app's own backend client, built as its graph builds it. */
    public static SessionBackend backend() {
        App app = App.instance;
        AppModule module = new AppModule();
        return new ApiBackendProvider(module, () -> app,
                new EnvironmentConfigProvider(module, new EnvironmentStorageProvider(module, () -> app)),
                () -> app.sessionManager, new FcmStorageProvider(module, () -> app)).get();
    }

    /** Hands a data message to the manifest's FcmService as Firebase Messaging does: the service is created and given the message. */
    public static void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Hands a new push token to FcmService, as Firebase Messaging does when it issues one. */
    public static void newToken(String token) {
        Robolectric.buildService(FcmService.class).create().get().onNewToken(token);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification posted under id, or null. */
    public static Notification posted(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** Runs the main looper until the condition holds or thirty seconds have passed. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for ms milliseconds, for what must not happen. */
    public static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private PushJobs() {
    }
}
