package app.push.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.quarolor.answer.app.App;
import com.quarolor.fcm_pn_receiver.FcmService;
import java.util.Map;
import org.robolectric.Robolectric;

/** For the push job tests: pushes and new tokens handed over as the Firebase service does, and what they post. */
public final class PushJobs {

    /** Hands a data message to the manifest's FcmService through the Firebase messaging stand-in. */
    public static void deliver(Map<String, String> data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(FcmService.class, intent).create().startCommand(0, 1);
    }

    /** Hands a new push token to FcmService, as Firebase does when it issues one. */
    public static void newToken(String token) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token);
        Robolectric.buildService(FcmService.class, intent).create().startCommand(0, 1);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification posted under id, or null. */
    public static Notification posted(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    private PushJobs() {
    }
}
