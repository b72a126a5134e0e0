package app.rx;

import io.reactivex.Notification;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.NotificationLite;

import kotlin.jvm.internal.Intrinsics;

public final class NullOrErrorPredicate<T> implements Predicate {
    public static final NullOrErrorPredicate INSTANCE = new NullOrErrorPredicate();

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        Notification notification = (Notification) obj;
        Intrinsics.e(notification, "it");
        Object value = notification.value;
        if (value == null || NotificationLite.isError(value)) {
            return true;
        }
        return false;
    }
}
