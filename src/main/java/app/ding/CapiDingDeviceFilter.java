/*
 * Kotlin-style predicate that keeps a CapiDing only when its device id equals the one captured at
 * construction.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.CapiDing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CapiDingDeviceFilter extends Lambda<Boolean> implements Function1<CapiDing, Boolean> {
    public final long $deviceId;

    public CapiDingDeviceFilter(long deviceId) {
        super(1);
        this.$deviceId = deviceId;
    }

    @Override
    public Boolean invoke(CapiDing capiDing) {
        CapiDing capiDing2 = capiDing;
        Intrinsics.checkNotNullParameter(capiDing2, "it");
        // Exact long comparison; for example, a filter built with 7 rejects a ding from device 5.
        return capiDing2.getDeviceId() == this.$deviceId;
    }
}
