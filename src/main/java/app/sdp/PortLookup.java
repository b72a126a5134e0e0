/*
 * Lazy initializer for MediaAttribute.getPort(): it takes the second space-separated token and
 * parses it as an int, so "audio 9 RTP/AVP 0" gives 9. A value with no space, such as "audio",
 * yields the token "audio" and throws SdpParseException with the message "Invalid port: audio".
 */
package app.sdp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PortLookup extends Lambda<Integer> implements Function0<Integer> {
    public final String value;

    public PortLookup(String str) {
        super(0);
        this.value = str;
    }

    @Override
    public final Integer invoke() {
        String portText = StringsKt.substringBefore(StringsKt.substringAfter(this.value, " ", this.value), " ", StringsKt.substringAfter(this.value, " ", this.value));
        Integer port = StringsKt.toIntOrNull(portText);
        if (port == null) {
            throw new SdpParseException("Invalid port: " + portText, null, 2);
        }
        return Integer.valueOf(port.intValue());
    }
}
