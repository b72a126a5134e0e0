/*
 * Test helpers shared by the push job tests: they hand data messages and new tokens to a freshly
 * created FcmService, and read back what was posted through the app's NotificationManager and its
 * Robolectric shadow. They go through App.instance, so the calling test must run with an
 * application that sets it, as the HostApp-configured tests do.
 */
package app.push.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.quarolor.answer.app.App;
import com.quarolor.fcm_pn_receiver.FcmService;
import java.util.Map;
import org.robolectric.Robolectric;

/** For the push job tests: pushes and new tokens handed over as the Firebase service does, and what they post. */
public final class PushJobs {

    /** Hands a data message to the manifest's FcmService as Firebase Messaging does: the service is created and given the message. */
    public static void deliver(Map<String, String> data) {
        // Every entry becomes a string extra in the bundle; unlike FcmPushManagerTest, no sender
        // is added.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // A new service instance is created for each message, so no state carries over between
        // deliveries inside the service object.
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Hands a new push token to FcmService, as Firebase Messaging does when it issues one. */
    public static void newToken(String token) {
        // A fresh service is created here too before it receives the token.
        Robolectric.buildService(FcmService.class).create().get().onNewToken(token);
    }

    public static NotificationManager notifications() {
        // Reads the manager from App.instance, so tests under HostApp see the same channels and
        // notifications the app made.
        return (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification posted under id, or null. */
    public static Notification posted(int id) {
        // Robolectric's shadow keeps posted notifications by id, so tests can poll this until a
        // notification appears.
        return shadowOf(notifications()).getNotification(id);
    }

    private PushJobs() {
    }
}
