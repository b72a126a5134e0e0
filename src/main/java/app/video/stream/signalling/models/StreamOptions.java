/*
 * Gson model of the stream_options object with video_enabled, audio_enabled and force_alive keys,
 * and value equality over them. Its only constructor sets all three to false.
 */
package app.video.stream.signalling.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StreamOptions {
    @SerializedName("video_enabled")
    private final Boolean videoEnabled;
    @SerializedName("audio_enabled")
    private final Boolean audioEnabled;
    @SerializedName("force_alive")
    private final boolean forceAlive;

    /**
     * Gson uses this no-argument constructor when deserializing, so any key missing from the JSON
     * keeps the false value set here.
     */
    public StreamOptions() {
        Boolean bool = Boolean.FALSE;
        this.videoEnabled = bool;
        // Copies the same Boolean.FALSE, so audio starts equal to video.
        this.audioEnabled = this.videoEnabled;
        this.forceAlive = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof StreamOptions) && Intrinsics.areEqual(this.videoEnabled, ((StreamOptions) other).videoEnabled) && Intrinsics.areEqual(this.audioEnabled, ((StreamOptions) other).audioEnabled) && this.forceAlive == ((StreamOptions) other).forceAlive;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean bool = this.videoEnabled;
        int i = 0;
        int hashCode = (bool != null ? bool.hashCode() : 0) * 31;
        Boolean bool2 = this.audioEnabled;
        if (bool2 != null) {
            i = bool2.hashCode();
        }
        boolean z = this.forceAlive;
        // forceAlive adds 1 when true. With all three false, Boolean.FALSE hashes to 1237, giving
        // (1237*31 + 1237)*31 + 0 = 1227104.
        return ((hashCode + i) * 31) + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StreamOptions(videoEnabled=");
        builder.append(this.videoEnabled);
        builder.append(", audioEnabled=");
        builder.append(this.audioEnabled);
        builder.append(", forceAlive=");
        builder.append(this.forceAlive);
        builder.append(")");
        return builder.toString();
    }
}
