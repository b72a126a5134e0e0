package app.device;

import java.util.concurrent.Callable;

public final class DeviceLookupCallable<V> implements Callable {
    public final DeviceLookup source;

    public DeviceLookupCallable(DeviceLookup deviceLookup) {
        this.source = deviceLookup;
    }

    @Override
    public Object call() {
        return (Device) i0.m.g.k(this.source.this$0.cachedDevices, this.source.$deviceId).getValue();
    }
}
