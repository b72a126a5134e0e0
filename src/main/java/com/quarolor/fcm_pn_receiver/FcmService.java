/*
 * Forwards Firebase push data and token refreshes to a single static PushCallback. While no
 * callback is set, both are dropped with only a debug log.
 */
package com.quarolor.fcm_pn_receiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.logging.Logger2;
import app.ring.push.fcm.PushCallback;

/**
 * Receives FCM messages and hands their data map and new tokens to the listener that
 * FcmPushManager.init sets. Until a listener is set, messages are only logged.
 */
public class FcmService extends FirebaseMessagingService {

    /**
     * It is static and set from outside with no locking, so each handler reads it once into a
     * local. A concurrent change then cannot null it between the check and the call.
     */
    public static PushCallback listener;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushCallback callback = listener;
        // A message that arrives before a listener is set is dropped, not queued.
        if (callback == null) {
            Logger2.debug("FcmService", "No listener for message from " + remoteMessage.getFrom());
            return;
        }
        // Only the data map is passed on; the sender and any notification part stay behind.
        callback.onDataReceived(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        PushCallback callback = listener;
        if (callback == null) {
            Logger2.debug("FcmService", "No listener for new token");
            return;
        }
        // FcmPushManager takes a new token through onError(newToken).
        callback.onError(token);
    }
}
