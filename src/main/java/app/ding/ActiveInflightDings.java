/*
 * Data holder that Gson fills from the active-calls response, keeping the calls listed under the
 * JSON key "active_calls". Equality, hashing and the text form all derive from that one
 * collection, so two instances with equal lists compare equal.
 */
package app.ding;

import com.google.gson.annotations.SerializedName;
import com.quarolor.nativestreaming.ding.InflightDing;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ActiveInflightDings {
    /**
     * Gson fills this field by reflection; it stays null when the response lacks the key.
     */
    @SerializedName("active_calls")
    private Collection<InflightDing> activeCalls;

    public final Collection<InflightDing> getActiveCalls() {
        return this.activeCalls;
    }

    /**
     * Null-safe: two instances whose collections are both null are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ActiveInflightDings) && Intrinsics.areEqual(this.activeCalls, ((ActiveInflightDings) obj).activeCalls);
        }
        return true;
    }

    /**
     * A null collection hashes to 0, which matches the null case in equals.
     */
    @Override
    public final int hashCode() {
        Collection<InflightDing> collection = this.activeCalls;
        if (collection != null) {
            return collection.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder j = new StringBuilder("ActiveInflightDings(activeCalls=");
        j.append(this.activeCalls);
        j.append(")");
        return j.toString();
    }
}
