package com.quarolor.answer.data.call.stats;

/**
 * Call flow for a push notification.
 */
public final class PushNotification extends CallFlow {
    /**
     * Single shared instance; the private constructor stops any other from being made.
     */
    public static final PushNotification INSTANCE = new PushNotification();

    private PushNotification() {
        super("Push notification", null);
    }
}
