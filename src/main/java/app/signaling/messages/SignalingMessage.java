/*
 * Abstract base for signaling messages; its constructor ignores both arguments.
 */
package app.signaling.messages;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SignalingMessage {
    public SignalingMessage(String type, DefaultConstructorMarker marker) {
    }
}
