/*
 * Passes devices that have a siren or lights; the siren check runs first, and lights are checked
 * only when there is no siren.
 */
package app.device;

import app.helpers.AppExtensionsKt;
import io.reactivex.functions.Predicate;

public final class HasLightOrSirenPredicate<T> implements Predicate {
    public static final HasLightOrSirenPredicate INSTANCE = new HasLightOrSirenPredicate<>();

    public HasLightOrSirenPredicate() {
    }

    @Override
    public boolean test(Object obj) {
        Device device = (Device) obj;
        return AppExtensionsKt.getHasSiren(device) || AppExtensionsKt.getHasLights(device);
    }
}
