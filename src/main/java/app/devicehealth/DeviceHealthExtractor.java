/*
 * Stateless RxJava mapping function that unwraps a DeviceHealthResponse into its DeviceHealth; any
 * other input fails the cast with ClassCastException.
 */
package app.devicehealth;

import io.reactivex.functions.Function;

public final class DeviceHealthExtractor<T, R> implements Function {
    public static final DeviceHealthExtractor INSTANCE = new DeviceHealthExtractor<>();

    @Override
    public Object apply(Object o) {
        DeviceHealthResponse response = (DeviceHealthResponse) o;
        return response.getDeviceHealth();
    }
}
