package app.telemetry;

import com.quarolor.answer.utils.ConnectivityMonitor;

import i0.q.b.l;
import i0.q.c.j;
import i0.q.c.k;

// Maps a network transport to its display name.
public final class TransportNameMapper extends k implements l<ConnectivityMonitor.NetworkTransport, CharSequence> {
    public static final TransportNameMapper INSTANCE = new TransportNameMapper();

    public TransportNameMapper() {
        super(1);
    }

    @Override // i0.q.b.l
    public Object g(Object o) {
        ConnectivityMonitor.NetworkTransport it = (ConnectivityMonitor.NetworkTransport) o;
        j.e(it, "it");
        // Ordinals 0, 1 and 2 map to "Cellular", "WiFi" and "VPN", so reordering NetworkTransport
        // changes the names. Any other ordinal throws.
        int ordinal = it.ordinal();
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            throw new i0.d_2();
        }
        return ordinal != 0 ? ordinal != 1 ? "VPN" : "WiFi" : "Cellular";
    }
}
