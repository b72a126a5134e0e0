/*
 * Wraps each device of a list with the current time, producing the timestamped entries that
 * DeviceCacheUpdater stores.
 */
package app.device;

import prompt.Timestamped;
import io.reactivex.functions.Function;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class DeviceTimestampMapper<T, R> implements Function {
    public static final DeviceTimestampMapper INSTANCE = new DeviceTimestampMapper<>();

    public DeviceTimestampMapper() {
    }

    @Override
    public Object apply(Object obj) {
        List<Device> list = (List<Device>) obj;
        List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Device create : list) {
            // The time is read once per device, so entries in one list can carry slightly
            // different instants; an empty list gives an empty list.
            Instant now = Instant.now();
            arrayList.add(new Timestamped(now, create));
        }
        return arrayList;
    }
}
