/*
 * Passes a device list only when at least one device in it has the captured id.
 */
package app.device;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class HasDeviceIdPredicate<T> implements Predicate {
    public final long $deviceId;

    public HasDeviceIdPredicate(long j) {
        this.$deviceId = j;
    }

    @Override
    public boolean test(Object obj) {
        List<Device> list = (List<Device>) obj;
        // An empty list skips the loop and fails the test; a non-empty list stops scanning at the
        // first match.
        if (!list.isEmpty()) {
            for (Device id : list) {
                if (id.getId() == this.$deviceId) {
                    return true;
                }
            }
        }
        return false;
    }
}
