/*
 * Pairs a value with the Instant it was recorded, using Gson field names "timestamp" and "value".
 * It can tell whether that instant falls within a given number of seconds of now. Equality,
 * hashing and toString cover both fields.
 */
package prompt;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.time.Instant;

import kotlin.jvm.internal.Intrinsics;

public final class Timestamped<T> {
    @SerializedName("timestamp")
    private final Instant timestamp;
    @SerializedName("value")
    private final T value;

    /**
     * The timestamp must be non-null, but the value may be null.
     */
    public Timestamped(Instant instant, T value) {
        Intrinsics.checkNotNullParameter(instant, "timestamp");
        this.timestamp = instant;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Timestamped) {
                Timestamped timestamped = (Timestamped) obj;
                if (Intrinsics.areEqual((Object) this.timestamp, (Object) timestamped.timestamp) && Intrinsics.areEqual((Object) this.value, (Object) timestamped.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final T getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        Instant instant = this.timestamp;
        int i = 0;
        // Combines the two hashes as 31 times the timestamp hash plus the value hash, with 0 for a
        // null part.
        int hashCode = (instant != null ? instant.hashCode() : 0) * 31;
        T current = this.value;
        if (current != null) {
            i = current.hashCode();
        }
        return hashCode + i;
    }

    /**
     * True when the timestamp is strictly later than now minus seconds. For example, a timestamp
     * 10 seconds old gives true for 30 and false for 5. The clock is read on each call.
     */
    public final boolean isWithinSeconds(long seconds) {
        Instant instant = this.timestamp;
        Intrinsics.checkNotNullParameter(instant, "$this$didLessSecondsPassThan");
        return Instant.now().minusSeconds(seconds).isBefore(instant);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("Timestamped(timestamp=");
        newBuilder.append(this.timestamp);
        newBuilder.append(", value=");
        newBuilder.append(this.value);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
