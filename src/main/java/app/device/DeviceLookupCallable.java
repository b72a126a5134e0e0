/*
 * Reads the captured device from DeviceManager's timestamped cache when called.
 */
package app.device;

import java.util.concurrent.Callable;

public final class DeviceLookupCallable<V> implements Callable {
    public final DeviceManager this$0;
    public final long $deviceId;

    public DeviceLookupCallable(DeviceManager deviceManager, long deviceId) {
        this.this$0 = deviceManager;
        this.$deviceId = deviceId;
    }

    @Override
    public Object call() {
        // Kotlin's getValue throws NoSuchElementException when the id is not cached, rather than
        // returning null.
        return (Device) kotlin.collections.MapsKt.getValue(this.this$0.cachedDevices, this.$deviceId).getValue();
    }
}
