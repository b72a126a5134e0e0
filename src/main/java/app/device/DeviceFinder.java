package app.device;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Internal class served as a function that finds the device given an id from
 * a list of devices.
 */
public final class DeviceFinder<T, R> implements Function {
    public final long deviceId;

    public DeviceFinder(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Object apply(Object obj) {
        List devices = (List) obj;
        Intrinsics.checkNotNullParameter(devices, "devices");
        // A linear scan that returns the first device with the id. The exception when none matches
        // is what makes getDevice fall back to a network refresh.
        for (Device device : (Iterable<Device>) devices) {
            if (device.getId() == this.deviceId) {
                return device;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
