/*
 * Hands out one cached event object per key and event class, creating it on first request, and
 * keeps the shared listener list that events notify when dispatched. get builds a cache key from
 * the key and the class's canonical name, returns the cached instance if present, and otherwise
 * builds one through the class's no-argument constructor and stores it. Event.dispatch removes an
 * instance from this cache, so the next get for the same key builds a fresh one.
 */
package app.analytics;

import app.analytics.event2.Event;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class AnalyticsRegistry {
    public static final AnalyticsRegistry INSTANCE = null;
    /**
     * Cache of live event instances, keyed as "key:canonicalName"; dispatch removes entries from
     * it.
     */
    public static final HashMap<String, Event> events = new HashMap<>();
    /**
     * Listeners notified in list order by Event.dispatch.
     */
    public static final ArrayList<EventListener> listeners = new ArrayList<>();

    /**
     * For key "login" and a class whose canonical name is a.b.LoginEvent the cache key is
     * "login:a.b.LoginEvent", so the same key used with two classes gives two separate instances;
     * a class with no canonical name, such as an anonymous one, ends in a NullPointerException.
     */
    public static final <T extends Event> T get(String key, Class<T> clazz) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            Object[] arr = new Object[2];
            arr[0] = key;
            String canonicalName = clazz.getCanonicalName();
            if (canonicalName == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            arr[1] = canonicalName;
            String string = String.format("%s:%s", Arrays.copyOf(arr, 2));
            Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(this, *args)");
            HashMap<String, Event> hashMap5 = events;
            Event event = hashMap5.get(string);
            if (event == null) {
                // The class must declare a no-argument constructor; setAccessible lets a private
                // one be used too.
                Constructor<T> declaredConstructor = clazz.getDeclaredConstructor();
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "declaredConstructor");
                declaredConstructor.setAccessible(true);
                Object empty = declaredConstructor.newInstance();
                Intrinsics.checkNotNullExpressionValue(empty, "declaredConstructor.newInstance()");
                event = (Event)empty;
                hashMap5.put(string, event);
            }
            return (T) event;
        } catch (Throwable thrown) {
            // Checked reflection exceptions, such as NoSuchMethodException, reach the caller
            // unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
