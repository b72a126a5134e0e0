/*
 * Signaling message with no fields of its own. Every instance equals every other and hashes to 0.
 * When one is received, the listener reports the connection as established.
 */
package app.signaling.messages;

import kotlin.jvm.internal.Intrinsics;

public final class InitializationMessage extends SignalingMessage {
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            // Compares two constants, so any two InitializationMessage instances are equal.
            return (obj instanceof InitializationMessage) && Intrinsics.areEqual((Object) null, (Object) null);
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        return "InitializationMessage(text=null)";
    }

    protected InitializationMessage() {
        super(null, null);
    }
}
