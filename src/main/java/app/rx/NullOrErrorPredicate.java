/*
 * Tests materialized Rx notifications, passing only the terminal kinds. Keeps no state, so the one
 * shared instance serves every caller.
 */
package app.rx;

import io.reactivex.Notification;
import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class NullOrErrorPredicate<T> implements Predicate {
    public static final NullOrErrorPredicate INSTANCE = new NullOrErrorPredicate();

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        Notification notification = (Notification) obj;
        Intrinsics.checkNotNullParameter(notification, "it");
        // Returns true for onComplete and onError, and false for every onNext notification.
        if (notification.isOnComplete() || notification.isOnError()) {
            return true;
        }
        return false;
    }
}
