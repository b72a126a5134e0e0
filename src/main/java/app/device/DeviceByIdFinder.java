/*
 * Maps a device list to the first device whose id equals the captured id.
 */
package app.device;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.NoSuchElementException;

public final class DeviceByIdFinder<T, R> implements Function {
    public final long $deviceId;

    public DeviceByIdFinder(long j) {
        this.$deviceId = j;
    }

    @Override
    public Object apply(Object obj) {
        List<Device> list = (List<Device>) obj;
        for (Device device : list) {
            if (device.getId() == this.$deviceId) {
                return device;
            }
        }
        // An empty list, or one with no matching id, ends here; inside an Rx map this exception
        // becomes the stream's error.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
