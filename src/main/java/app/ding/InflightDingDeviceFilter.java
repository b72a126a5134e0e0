/*
 * Predicate that matches an InflightDing whose device id equals the captured id; polling uses it
 * to pick one device's call.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.InflightDing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InflightDingDeviceFilter extends Lambda<Boolean> implements Function1<InflightDing, Boolean> {
    public final long $deviceId;

    public InflightDingDeviceFilter(long deviceId) {
        super(1);
        this.$deviceId = deviceId;
    }

    @Override
    public Boolean invoke(InflightDing inflightDing) {
        InflightDing inflightDing2 = inflightDing;
        Intrinsics.checkNotNullParameter(inflightDing2, "it");
        // Plain long equality: a filter for device 9 matches only dings reporting 9.
        return inflightDing2.getDeviceId() == this.$deviceId;
    }
}
