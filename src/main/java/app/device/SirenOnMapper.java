/*
 * Maps a device to its reported siren flag as a boxed Boolean, ignoring any recent user change.
 */
package app.device;

import io.reactivex.functions.Function;

public final class SirenOnMapper<T, R> implements Function {
    public static final SirenOnMapper INSTANCE = new SirenOnMapper<>();

    public SirenOnMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Device device = (Device) obj;
        return device.isSirenOn();
    }
}
