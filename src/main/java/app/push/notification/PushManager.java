/*
 * Contract for a push service: installing its listener and fetching a token.
 */
package app.push.notification;

import android.content.Context;

public interface PushManager {
    String fetchToken(Context context) throws Exception;

    void init(Context context);
}
