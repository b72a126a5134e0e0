/*
 * Signaling message with the method tag close, carrying a CloseReason made of an int code and a
 * non-null text. Both classes compare by value. When a close message arrives,
 * SignalingWebSocketListener forwards the reason code in a RemoteClosed event.
 */
package app.signaling.messages;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CloseMessage extends SignalingMessage {
    public final CloseReason reason;

    /**
     * Value pair of code and text. Two reasons are equal when both parts match.
     */
    public static final class CloseReason {
        public final int code;
        public final String text;

        public CloseReason(int i, String str) {
            // text must not be null; a null argument fails here, before any field is set.
            Intrinsics.checkNotNullParameter(str, "text");
            this.code = i;
            this.text = str;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CloseReason) {
                    CloseReason closeReason = (CloseReason) obj;
                    if (this.code != closeReason.code || !Intrinsics.areEqual(this.text, closeReason.text)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Example: code 2 with text "a" hashes to 2 * 31 + 97 = 159.
            int i = this.code * 31;
            String str = this.text;
            return i + (str != null ? str.hashCode() : 0);
        }

        @Override // java.lang.Object
        public String toString() {
            // Prints as Reason(code=..., text=...), not under the class name CloseReason.
            StringBuilder builder = StringHelper.newBuilder("Reason(code=");
            builder.append(this.code);
            builder.append(", text=");
            return StringHelper.appendTwo(builder, this.text, ")");
        }
    }

    public CloseMessage(CloseReason closeReason) {
        super("close", null);
        // The reason is required, so a CloseMessage built here never has a null reason.
        Intrinsics.checkNotNullParameter(closeReason, "reason");
        this.reason = closeReason;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Two messages are equal when their reasons are equal by value.
        return this != obj ? (obj instanceof CloseMessage) && Intrinsics.areEqual(this.reason, ((CloseMessage) obj).reason) : true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        CloseReason closeReason = this.reason;
        return closeReason != null ? closeReason.hashCode() : 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("CloseMessage(reason=");
        builder.append(this.reason);
        builder.append(")");
        return builder.toString();
    }
}
