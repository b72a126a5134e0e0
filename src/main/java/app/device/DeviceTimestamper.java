/*
 * Stateless mapper that pairs a Device with the Instant at which it is mapped.
 */
package app.device;

import io.reactivex.functions.Function;
import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;
import prompt.Timestamped;

/**
 * Function that pairs a device with the current time.
 */
public final class DeviceTimestamper<T, R> implements Function {
    /**
     * One shared instance serves every call because the mapper holds no state. Each apply reads
     * the clock anew.
     */
    public static final DeviceTimestamper INSTANCE = new DeviceTimestamper<>();

    @Override
    public Object apply(Object obj) {
        Device device = (Device) obj;
        Intrinsics.checkNotNullParameter(device, "device");
        Instant now = Instant.now();
        Intrinsics.checkNotNullExpressionValue(now, "Instant.now()");
        return new Timestamped<>(now, device);
    }
}
