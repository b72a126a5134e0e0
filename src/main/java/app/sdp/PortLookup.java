package app.sdp;

import i0.q.c.k;
import i0.w.j;

public final class PortLookup extends k implements i0.q.b.a<Integer> {
    public final String value;

    public PortLookup(String str) {
        super(0);
        this.value = str;
    }

    /**
     * Raises SdpParseException carrying the rejected text when j.u returns null, so a malformed
     * port never yields a value.
     */
    @Override
    public final Integer invoke() {
        String portText = j.t(j.r(this.value, " ", null, 2), " ", null, 2);
        Integer port = j.u(portText);
        if (port == null) {
            throw new SdpParseException("Invalid port: " + portText, null, 2);
        }
        return Integer.valueOf(port.intValue());
    }
}
