/*
 * Maps a device to whether it has a siren, boxed as a Boolean because the raw Function returns
 * Object.
 */
package app.device;

import app.helpers.AppExtensionsKt;
import io.reactivex.functions.Function;

public final class HasSirenMapper<T, R> implements Function {
    public static final HasSirenMapper INSTANCE = new HasSirenMapper<>();

    public HasSirenMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Device device = (Device) obj;
        return AppExtensionsKt.getHasSiren(device);
    }
}
