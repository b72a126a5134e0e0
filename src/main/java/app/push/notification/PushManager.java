package app.push.notification;

import android.content.Context;

/**
 * fetchToken returns the push token and reports failure by throwing.
 */
public interface PushManager {
    String fetchToken(Context context) throws Throwable;

    void init(Context context);
}
