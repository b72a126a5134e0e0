/*
 * A signaling message with no fields that passes the type unsupported to the base.
 */
package app.signaling.messages;

public final class UnsupportedMessage extends SignalingMessage {
    public UnsupportedMessage() {
        super("unsupported", null);
    }
}
