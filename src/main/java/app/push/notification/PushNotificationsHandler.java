/*
 * Receives each push message once it has been parsed into PushData.
 */
package app.push.notification;

import app.push.event.PushData;

public interface PushNotificationsHandler {
    void onPushReceived(PushData pushData);
}
