/*
 * A stream_options signaling message carrying optional video and audio flags, either of which may
 * be null. Every instance is built by the mask constructor, which can null out either flag.
 * Equality, hashing and printing use both fields and handle null flags.
 */
package app.signaling.messages;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringHelper;

public final class StreamOptionsMessage extends SignalingMessage {
    public final Boolean audioEnabled;
    public final Boolean videoEnabled;

    public StreamOptionsMessage() {
        // Mask 3 sets both bits, so both flags end up null.
        this(null, null, 3);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StreamOptionsMessage) {
            StreamOptionsMessage streamOptionsMessage = (StreamOptionsMessage) obj;
            // Two messages with both flags null are equal.
            if (Intrinsics.areEqual(this.videoEnabled, streamOptionsMessage.videoEnabled) && Intrinsics.areEqual(this.audioEnabled, streamOptionsMessage.audioEnabled)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Boolean videoEnabled = this.videoEnabled;
        int audioHash = 0;
        // Combines as 31 * video + audio, with null as 0: video TRUE (hash 1231) and audio null
        // give 38161.
        int hashCode = (videoEnabled != null ? videoEnabled.hashCode() : 0) * 31;
        Boolean audioEnabled = this.audioEnabled;
        if (audioEnabled != null) {
            audioHash = audioEnabled.hashCode();
        }
        return hashCode + audioHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return StringHelper.newBuilder("StreamOptionsMessage(videoEnabled=").append(this.videoEnabled).append(", audioEnabled=").append(this.audioEnabled).append(")").toString();
    }

    // Each set bit of defaultMask replaces the matching argument with null
    public StreamOptionsMessage(Boolean videoEnabled, Boolean audioEnabled, int defaultMask) {
        super("stream_options", null);
        // Example: (TRUE, FALSE, 1) stores video null and audio FALSE.
        videoEnabled = (defaultMask & 1) != 0 ? null : videoEnabled;
        audioEnabled = (defaultMask & 2) != 0 ? null : audioEnabled;
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
    }
}
