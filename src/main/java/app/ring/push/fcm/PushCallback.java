/*
 * Receives a push's key-value data on success, or an error message on failure.
 */
package app.ring.push.fcm;

import java.util.Map;

public interface PushCallback {

    void onDataReceived(Map<String, String> data);

    void onError(String message);
}
