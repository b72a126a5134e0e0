/*
 * Immutable set of per-profile feature switches whose fields Gson maps from the JSON keys in the
 * @SerializedName annotations. Equality, hashing and toString cover all five fields, so two
 * instances with the same values are interchangeable. New variants come from copy, or from
 * copy$default where a bit mask chooses which fields keep their current value. The no-argument
 * constructor starts every field at false or 0, so any key absent from the JSON keeps that default
 * when Gson builds the object through it.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.StringHelper;

public final class ProfileFeatures {
    @SerializedName("answer_prestreaming_enabled")
    private final boolean answerPrestreamingEnabled;
    @SerializedName("rn_jn_enabled")
    private final boolean richNotificationsEnabled;
    @SerializedName("remote_logging_level")
    private final int remoteLoggingLevel;
    @SerializedName("sync_vod_lpd_enabled")
    private final boolean syncVodLpdEnabled;
    @SerializedName("sync_vod_dpd_enabled")
    private final boolean syncVodDpdEnabled;

    public ProfileFeatures() {
        // Mask 31 is 1+2+4+8+16, so all five bits are set and every argument is replaced by its
        // default; the literal values passed here and the null marker have no effect.
        this(false, false, 0, false, false, 31, null);
    }

    /**
     * Each set bit in mask takes that field from profileFeatures instead of from the argument: 1
     * answer, 2 rich, 4 level, 8 lpd, 16 dpd. For example, mask 27 (1+2+8+16) keeps everything
     * except remoteLoggingLevel, which yields a copy that changes only the log level. marker is
     * never read.
     */
    public static ProfileFeatures copy$default(ProfileFeatures profileFeatures, boolean answerPrestreamingEnabled, boolean richNotificationsEnabled, int remoteLoggingLevel, boolean syncVodLpdEnabled, boolean syncVodDpdEnabled, int mask, Object marker) {
        if ((mask & 1) != 0) {
            answerPrestreamingEnabled = profileFeatures.answerPrestreamingEnabled;
        }
        if ((mask & 2) != 0) {
            richNotificationsEnabled = profileFeatures.richNotificationsEnabled;
        }
        if ((mask & 4) != 0) {
            remoteLoggingLevel = profileFeatures.remoteLoggingLevel;
        }
        if ((mask & 8) != 0) {
            syncVodLpdEnabled = profileFeatures.syncVodLpdEnabled;
        }
        if ((mask & 16) != 0) {
            syncVodDpdEnabled = profileFeatures.syncVodDpdEnabled;
        }
        return profileFeatures.copy(answerPrestreamingEnabled, richNotificationsEnabled, remoteLoggingLevel, syncVodLpdEnabled, syncVodDpdEnabled);
    }

    /**
     * component1 to component5 return the fields in declaration order, which is also the
     * constructor's parameter order, so destructuring lines up with construction.
     */
    public final boolean component1() {
        return this.answerPrestreamingEnabled;
    }

    public final boolean component2() {
        return this.richNotificationsEnabled;
    }

    public final int component3() {
        return this.remoteLoggingLevel;
    }

    public final boolean component4() {
        return this.syncVodLpdEnabled;
    }

    public final boolean component5() {
        return this.syncVodDpdEnabled;
    }

    public final ProfileFeatures copy(boolean answerPrestreamingEnabled, boolean richNotificationsEnabled, int remoteLoggingLevel, boolean syncVodLpdEnabled, boolean syncVodDpdEnabled) {
        return new ProfileFeatures(answerPrestreamingEnabled, richNotificationsEnabled, remoteLoggingLevel, syncVodLpdEnabled, syncVodDpdEnabled);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileFeatures)) {
            return false;
        }
        ProfileFeatures profileFeatures = (ProfileFeatures) other;
        // Compares every field, so instances that differ only in log level are not equal.
        return this.answerPrestreamingEnabled == profileFeatures.answerPrestreamingEnabled && this.richNotificationsEnabled == profileFeatures.richNotificationsEnabled && this.remoteLoggingLevel == profileFeatures.remoteLoggingLevel && this.syncVodLpdEnabled == profileFeatures.syncVodLpdEnabled && this.syncVodDpdEnabled == profileFeatures.syncVodDpdEnabled;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order as ((((a*31+b)*31+level)*31+lpd)*31+dpd), with each
        // boolean counted as 1 or 0. For example, all true with level 2 gives 31, then
        // 994*31=30814, then 30815*31=955265, then +1 for a final 955266; a large level can wrap
        // the int.
        int dpdHash = 1;
        int answerHash = this.answerPrestreamingEnabled ? 1 : 0;
        int result = answerHash * 31;
        int richHash = this.richNotificationsEnabled ? 1 : 0;
        result = (((result + richHash) * 31) + this.remoteLoggingLevel) * 31;
        int lpdHash = this.syncVodLpdEnabled ? 1 : 0;
        result = (result + lpdHash) * 31;
        // dpdHash starts at 1 and is cleared only when the flag is false.
        if (!this.syncVodDpdEnabled) {
            dpdHash = 0;
        }
        return result + dpdHash;
    }

    public final int getLogLevel() {
        // Returns the raw remote_logging_level value; no range is enforced on it.
        return this.remoteLoggingLevel;
    }

    public final boolean getSyncVodDpdEnabled() {
        return this.syncVodDpdEnabled;
    }

    public final boolean getSyncVodLpdEnabled() {
        return this.syncVodLpdEnabled;
    }

    public final boolean isAnswerPrestreamingEnabled() {
        return this.answerPrestreamingEnabled;
    }

    public final boolean isRichNotificationsEnabled() {
        return this.richNotificationsEnabled;
    }

    @Override
    public String toString() {
        // The labels here are readable names and do not all match the JSON keys, for example
        // rich_notifications_enabled against rn_jn_enabled, so don't parse this text back as JSON.
        StringBuilder builder = StringHelper.newBuilder("ProfileFeatures(answer_prestreaming_enabled=");
        builder.append(this.answerPrestreamingEnabled);
        builder.append(", rich_notifications_enabled=");
        builder.append(this.richNotificationsEnabled);
        builder.append(", remote_logging_level=");
        builder.append(this.remoteLoggingLevel);
        builder.append(", sync_vod_lpd_enabled=");
        builder.append(this.syncVodLpdEnabled);
        builder.append(", sync_vod_dpd_enabled=");
        builder.append(this.syncVodDpdEnabled);
        builder.append(")");
        return builder.toString();
    }

    public ProfileFeatures(boolean answerPrestreamingEnabled, boolean richNotificationsEnabled, int remoteLoggingLevel, boolean syncVodLpdEnabled, boolean syncVodDpdEnabled) {
        this.answerPrestreamingEnabled = answerPrestreamingEnabled;
        this.richNotificationsEnabled = richNotificationsEnabled;
        this.remoteLoggingLevel = remoteLoggingLevel;
        this.syncVodLpdEnabled = syncVodLpdEnabled;
        this.syncVodDpdEnabled = syncVodDpdEnabled;
    }

    // Kotlin default-arguments constructor: bits set in mask select the default value
    public ProfileFeatures(boolean answerPrestreamingEnabled, boolean richNotificationsEnabled, int remoteLoggingLevel, boolean syncVodLpdEnabled, boolean syncVodDpdEnabled, int mask, DefaultConstructorMarker marker) {
        // Bit 4 resets remoteLoggingLevel to 0, and the other bits reset their boolean to false.
        this((mask & 1) != 0 ? false : answerPrestreamingEnabled, (mask & 2) != 0 ? false : richNotificationsEnabled, (mask & 4) != 0 ? 0 : remoteLoggingLevel, (mask & 8) != 0 ? false : syncVodLpdEnabled, (mask & 16) != 0 ? false : syncVodDpdEnabled);
    }
}
