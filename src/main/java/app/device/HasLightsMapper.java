/*
 * Maps a device to whether it has lights, boxed as a Boolean because the raw Function returns
 * Object.
 */
package app.device;

import app.helpers.AppExtensionsKt;
import io.reactivex.functions.Function;

public final class HasLightsMapper<T, R> implements Function {
    public static final HasLightsMapper INSTANCE = new HasLightsMapper<>();

    public HasLightsMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Device device = (Device) obj;
        return AppExtensionsKt.getHasLights(device);
    }
}
