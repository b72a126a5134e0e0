/*
 * Closes out the cached rich-push tracking record for one push. It looks the record up by the
 * push's tracking id, stops it, then dispatches it. All three kinds run the same steps, so the
 * kind only matters in that values outside 0 to 2 throw.
 */
package unnamed;

import app.helpers.AppExtensionsKt;
import app.notification.rich.RichNotificationLoader;
import app.push.event.PushData;
import app.session.richpush.RichPushReceivedEvent;
import io.reactivex.functions.Action;

public final class DisposeRunnable implements Action {
    public final int kind;
    public final Object owner;
    public final Object request;

    @Override
    public final void run() {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                if (kindValue != 2) {
                    // Kinds other than 0, 1 and 2 throw.
                    throw null;
                }
                RichPushReceivedEvent lookupCachedRecord = RichNotificationLoader.lookupCachedRecord((RichNotificationLoader) owner, AppExtensionsKt.getTrackingId((PushData) request));
                // On every path, stop runs before dispatch on the record that lookupCachedRecord
                // returned.
                lookupCachedRecord.stop();
                lookupCachedRecord.dispatch();
                return;
            }
            RichPushReceivedEvent lookupCachedRecord2 = RichNotificationLoader.lookupCachedRecord((RichNotificationLoader) owner, AppExtensionsKt.getTrackingId((PushData) request));
            lookupCachedRecord2.stop();
            lookupCachedRecord2.dispatch();
            return;
        }
        RichPushReceivedEvent lookupCachedRecord3 = RichNotificationLoader.lookupCachedRecord((RichNotificationLoader) owner, AppExtensionsKt.getTrackingId((PushData) request));
        lookupCachedRecord3.stop();
        lookupCachedRecord3.dispatch();
    }

    /**
     * owner must be the RichNotificationLoader and request the PushData, because run casts both.
     */
    public DisposeRunnable(int i, Object obj, Object obj2) {
        kind = i;
        owner = obj;
        request = obj2;
    }

}
