/*
 * Maps a MediaState to a Boolean. Kind 0 uses a RetryContext owner and is true when the state is
 * preparing, a retry is pending, and the live view was not started by a manual retry. Kind 1 uses
 * a Device owner and is true when the state is streaming and the device health's getPtzConnected
 * value equals the default connection state.
 */
package unnamed;

import app.device.ConnectionState;
import app.device.Device;
import app.device.Health;
import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;
import kotlin.jvm.internal.Intrinsics;

public final class PreparingStateFilter<T, R> implements io.reactivex.functions.Function {
    public final int kind;
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        int kindValue = kind;
        boolean z = false;
        if (kindValue != 0) {
            ConnectionState nullState = null;
            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            Intrinsics.checkNotNullParameter((MediaState) obj, "it");
            if (AppExtensionsKt.isStreaming((MediaState) obj)) {
                Health health = ((Device) owner).getHealth();
                // Missing health leaves nullState null, which never equals the default state, so
                // the result is false.
                if (health != null) {
                    nullState = health.getPtzConnected();
                }
                if (Intrinsics.areEqual(nullState, (Object) ConnectionState.DefaultConnectionState.INSTANCE)) {
                    z = true;
                }
            }
            return Boolean.valueOf(z);
        }
        Intrinsics.checkNotNullParameter((MediaState) obj, "it");
        Intrinsics.checkNotNullParameter((MediaState) obj, "$this$isPreparing");
        // the state counts as preparing when it is one of these four
        boolean preparing = Intrinsics.areEqual(obj, MediaState.Initializing.INSTANCE)
                || Intrinsics.areEqual(obj, MediaState.Connecting.INSTANCE)
                || Intrinsics.areEqual(obj, MediaState.Negotiating.INSTANCE)
                || Intrinsics.areEqual(obj, MediaState.Buffering.INSTANCE);
        // All three tests must hold. For example, Buffering with a pending retry gives false when
        // the view was started from ManualRetry.
        if (preparing && ((RetryContext) owner).outer.retryPolicy.getPendingRetry() != null && ((RetryContext) owner).startedFrom != LiveViewStartedFrom.ManualRetry) {
            z = true;
        }
        return Boolean.valueOf(z);
    }

    /**
     * The type owner must have depends on kind: RetryContext for 0 and Device for 1.
     */
    public PreparingStateFilter(int i, Object obj) {
        kind = i;
        owner = obj;
    }

}
