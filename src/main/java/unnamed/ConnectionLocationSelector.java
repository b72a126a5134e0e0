/*
 * Builds a Comparable sort key from a (Device, Location) pair, so a list of such pairs can be
 * ordered by the chosen key. Mode 0 uses the device's shared flag, mode 1 the location name, and
 * mode 2 the device description. The three static instances hold these modes.
 */
package unnamed;

import app.device.Device;
import app.helpers.AppExtensionsKt;
import com.quarolor.answer.domain.entity.Location;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

public final class ConnectionLocationSelector extends Lambda<Comparable<?>> implements Function1<Pair<? extends Device, ? extends Location>, Comparable<?>> {
    public static final ConnectionLocationSelector ID_SELECTOR;
    public static final ConnectionLocationSelector NAME_SELECTOR;
    public static final ConnectionLocationSelector DESCRIPTION_SELECTOR;
    public final int mode;

    @Override
    public final Comparable<?> invoke(Pair<? extends Device, ? extends Location> obj) {
        int modeValue = mode;
        if (modeValue != 0) {

            if (modeValue != 1) {
                if (modeValue != 2) {
                    // Any mode past 2 throws.
                    throw null;
                }
                Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
                // The device description is returned as the key as is.
                return ((Device) ((Pair) obj).component1()).getDescription();
            }
            // A null pair throws here; the Location half may be null and is handled below.
            Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
            Location location = (Location) ((Pair) obj).component2();
            // With no location or no name the key is "", which orders ahead of every non-empty
            // name. For example, "" comes before "Office".
            if (location != null) {
                String name = location.getName();
                if (name != null) {
                    return name;
                }
            }
            return "";
        }
        Intrinsics.checkNotNullParameter((Pair<? extends Device, ? extends Location>) obj, "it");
        // Mode 0 keys on isShared as a Boolean, and false orders before true.
        return Boolean.valueOf(AppExtensionsKt.isShared((Device) ((Pair) obj).component1()));
    }

    /**
     * mode fixes the key for the instance's lifetime; only 0, 1 and 2 are valid.
     */
    public ConnectionLocationSelector(int i) {
        super(1);
        this.mode = i;
    }

    static {
        ID_SELECTOR = new ConnectionLocationSelector(0);
        NAME_SELECTOR = new ConnectionLocationSelector(1);
        DESCRIPTION_SELECTOR = new ConnectionLocationSelector(2);
    }
}
