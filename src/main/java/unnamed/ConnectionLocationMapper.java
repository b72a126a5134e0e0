/*
 * Turns a pair of a Device and an optional Location into a Comparable key, which can be used to
 * order such pairs. Mode 0 keys on whether the device is shared, mode 1 on the location name, and
 * mode 2 on the device description. The three static instances hold these three modes.
 */
package unnamed;

import app.device.Device;
import app.helpers.AppExtensionsKt;
import com.quarolor.answer.domain.entity.Location;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

public final class ConnectionLocationMapper extends Lambda<Comparable<?>> implements Function1<Pair<? extends Device, ? extends Location>, Comparable<?>> {
    public static final ConnectionLocationMapper ID_SELECTOR;
    public static final ConnectionLocationMapper NAME_SELECTOR;
    public static final ConnectionLocationMapper DESCRIPTION_SELECTOR;
    public final int mode;

    @Override
    public final Comparable<?> invoke(Pair<? extends Device, ? extends Location> obj) {
        int modeValue = mode;
        if (modeValue != 0) {

            if (modeValue != 1) {
                if (modeValue != 2) {
                    // Modes above 2 throw.
                    throw null;
                }
                // The pair itself must be non-null, or this check throws. The description is
                // returned as the key unchanged.
                Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
                return ((Device) ((Pair) obj).component1()).getDescription();
            }
            Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
            Location location = (Location) ((Pair) obj).component2();
            // A missing location and a null name both give the empty string. Such pairs therefore
            // sort before any non-empty name under String ordering, for example "" before
            // "Garage".
            if (location != null) {
                String name = location.getName();
                if (name != null) {
                    return name;
                }
            }
            return "";
        }
        Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
        // Mode 0 gives a Boolean from isShared, and false sorts before true.
        return Boolean.valueOf(AppExtensionsKt.isShared((Device) ((Pair) obj).component1()));
    }

    /**
     * mode picks the key; invoke accepts only 0, 1 and 2.
     */
    public ConnectionLocationMapper(int i) {
        super(1);
        this.mode = i;
    }

    static {

        ID_SELECTOR = new ConnectionLocationMapper(0);
        NAME_SELECTOR = new ConnectionLocationMapper(1);
        DESCRIPTION_SELECTOR = new ConnectionLocationMapper(2);
    }
}
