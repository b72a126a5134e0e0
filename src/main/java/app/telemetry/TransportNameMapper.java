/*
 * Maps a network transport to its label by ordinal: 0 gives "Cellular", 1 gives "WiFi" and 2 gives
 * "VPN". It is exposed as a Kotlin one-argument function singleton, so it can be passed where a
 * Function1 is expected.
 */
package app.telemetry;

import com.quarolor.answer.utils.ConnectivityMonitor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a network transport to its display name.
public final class TransportNameMapper extends Lambda<CharSequence> implements Function1<ConnectivityMonitor.NetworkTransport, CharSequence> {
    public static final TransportNameMapper INSTANCE = new TransportNameMapper();

    public TransportNameMapper() {
        // The 1 passed to Lambda is the function's arity, matching the single transport argument.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public CharSequence invoke(ConnectivityMonitor.NetworkTransport o) {
        ConnectivityMonitor.NetworkTransport it = (ConnectivityMonitor.NetworkTransport) o;
        Intrinsics.checkNotNullParameter(it, "it");
        int ordinal = it.ordinal();
        // Any ordinal past 2 throws rather than producing a label.
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return ordinal != 0 ? ordinal != 1 ? "VPN" : "WiFi" : "Cellular";
    }
}
