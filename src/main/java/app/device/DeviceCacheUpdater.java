/*
 * Replaces DeviceManager's cache with a timestamped device list keyed by device id, then publishes
 * the cached devices on the manager's subject so subscribers see the cache right after it changes.
 */
package app.device;

import prompt.Timestamped;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class DeviceCacheUpdater<T> implements Consumer {
    public final DeviceManager this$0;

    public DeviceCacheUpdater(DeviceManager deviceManager) {
        this.this$0 = deviceManager;
    }

    @Override
    public void accept(Object obj) {
        List<Timestamped> list = (List<Timestamped>) obj;
        // Clearing first drops devices missing from the new list; when two entries share an id,
        // the later put wins.
        this.this$0.cachedDevices.clear();
        Map cachedDevices = this.this$0.cachedDevices;
        for (Timestamped timestamped : list) {
            cachedDevices.put(Long.valueOf(((Device) timestamped.getValue()).getId()), timestamped);
        }
        io.reactivex.subjects.Subject cachedDevicesSubject = this.this$0.cachedDevicesSubject;
        Collection<? extends Timestamped> values = this.this$0.cachedDevices.values();
        // For a collection this returns its size, so three cached devices give an initial capacity
        // of 3.
        List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
        for (Timestamped value : values) {
            arrayList.add((Device) value.getValue());
        }
        cachedDevicesSubject.onNext(arrayList);
    }
}
