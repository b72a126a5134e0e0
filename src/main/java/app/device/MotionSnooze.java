/*
 * Gson model of a device's motion snooze, with an optional scheduled flag and temporary snooze
 * details. Both stay null when the JSON lacks them. The class offers getters and value equality
 * over the two fields.
 */
package app.device;

import app.util.StringHelper;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MotionSnooze {
    @SerializedName("scheduled")
    private final Boolean scheduled = null;
    @SerializedName("temporary")
    private final TemporaryMotionSnooze temporary = null;

    /**
     * Returns a boxed Boolean, so callers must handle null as well as true and false.
     */
    public final Boolean getScheduled() {
        return this.scheduled;
    }

    public final TemporaryMotionSnooze getTemporary() {
        return this.temporary;
    }

    public String toString() {
        return StringHelper.newBuilder("MotionSnooze(temporary=").append(this.temporary).append(", scheduled=").append(this.scheduled).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MotionSnooze) {
                MotionSnooze motionSnooze = (MotionSnooze) obj;
                if (!Intrinsics.areEqual(this.temporary, motionSnooze.temporary) || !Intrinsics.areEqual(this.scheduled, motionSnooze.scheduled)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        TemporaryMotionSnooze temporaryMotionSnooze = this.temporary;
        // The hash is temporary's hash times 31 plus scheduled's hash, each null counting as 0.
        int hashCode = (temporaryMotionSnooze != null ? temporaryMotionSnooze.hashCode() : 0) * 31;
        Boolean bool = this.scheduled;
        if (bool != null) {
            return bool.hashCode() + hashCode;
        }
        return hashCode;
    }
}
