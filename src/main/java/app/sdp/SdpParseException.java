/*
 * Unchecked error for SDP text that cannot be parsed; in the three-argument form, bit 1 of i
 * replaces the message with null, and the cause passed on is always null.
 */
package app.sdp;

public final class SdpParseException extends RuntimeException {
    public SdpParseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public SdpParseException(String msg, Throwable throwable, int i) {
        super((i & 1) != 0 ? null : msg, null);
        throwable = (i & 2) != 0 ? null : throwable;
    }
}
