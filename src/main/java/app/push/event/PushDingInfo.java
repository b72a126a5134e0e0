/*
 * Carries the fields of one ding push event as an immutable value that can be passed between
 * components inside a Parcel. Equality, hashing and the string form all cover the same eleven
 * fields. The optional personDetected, streamingProtocol and streamingData values are each written
 * behind an int presence flag. The creator reads fields back in exactly the order writeToParcel
 * writes them, so the two have to change together. The nested streaming data is written and read
 * through PushStreamingData's own parcel methods.
 */
package app.push.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarolor.pn_parser.StreamingProtocol;

import kotlin.jvm.internal.Intrinsics;

public final class PushDingInfo implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when it reads a PushDingInfo back from a
     * Parcel.
     */
    public static final Creator CREATOR = new PushDingInfoCreator();
    public final long dingId;
    public final long deviceId;
    public final String locationId;
    public final String faceCropUrl;
    public final String sceneUrl;
    public final String faceCropUuid;
    public final String sceneUuid;
    /**
     * Nullable: null is parceled as a lone 0 flag with no payload, so it comes back as null rather
     * than false.
     */
    public final Boolean personDetected;
    /**
     * Nullable; it is parceled by constant name, so a name that is not a StreamingProtocol
     * constant cannot be read back.
     */
    public final StreamingProtocol streamingProtocol;
    public final PushStreamingData streamingData;
    public final String motionDetectionType;

    public PushDingInfo(long dingId, long deviceId, String locationId, String faceCropUrl, String sceneUrl, String faceCropUuid, String sceneUuid, Boolean personDetected, StreamingProtocol streamingProtocol, PushStreamingData streamingData, String motionDetectionType) {
        this.dingId = dingId;
        this.deviceId = deviceId;
        this.locationId = locationId;
        this.faceCropUrl = faceCropUrl;
        this.sceneUrl = sceneUrl;
        this.faceCropUuid = faceCropUuid;
        this.sceneUuid = sceneUuid;
        this.personDetected = personDetected;
        this.streamingProtocol = streamingProtocol;
        this.streamingData = streamingData;
        this.motionDetectionType = motionDetectionType;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only when all eleven fields match; Intrinsics.areEqual counts two nulls as equal and
     * otherwise defers to equals.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PushDingInfo) {
                PushDingInfo pushDingInfo = (PushDingInfo) obj;
                if (this.dingId == pushDingInfo.dingId) {
                    if ((this.deviceId == pushDingInfo.deviceId) && Intrinsics.areEqual(this.locationId, pushDingInfo.locationId) && Intrinsics.areEqual(this.faceCropUrl, pushDingInfo.faceCropUrl) && Intrinsics.areEqual(this.sceneUrl, pushDingInfo.sceneUrl) && Intrinsics.areEqual(this.faceCropUuid, pushDingInfo.faceCropUuid) && Intrinsics.areEqual(this.sceneUuid, pushDingInfo.sceneUuid) && Intrinsics.areEqual(this.personDetected, pushDingInfo.personDetected) && Intrinsics.areEqual(this.streamingProtocol, pushDingInfo.streamingProtocol) && Intrinsics.areEqual(this.streamingData, pushDingInfo.streamingData) && Intrinsics.areEqual(this.motionDetectionType, pushDingInfo.motionDetectionType)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in the same order as equals with a multiply-by-31 chain, each null field
     * adding 0, so equal objects hash alike.
     */
    public int hashCode() {
        long dingId = this.dingId;
        // Folds the 64-bit id into 32 bits the way Long.hashCode does: for dingId 2^32 + 1 the
        // high word 1 cancels the low word 1, leaving 2^32, which the int cast turns into 0.
        long dingIdBits = dingId ^ (dingId >>> 32);
        long deviceId = this.deviceId;
        String locationId = this.locationId;
        // hashCode first holds the folded deviceId and is then reused for each nullable field's
        // hash in turn.
        int hashCode = (int) (deviceId ^ (deviceId >>> 32));
        int seed = ((((((int) dingIdBits) * 31) + hashCode) * 31) + (locationId != null ? locationId.hashCode() : 0)) * 31;
        String faceCropUrl = this.faceCropUrl;
        // Stays 0 unless motionDetectionType is non-null; the last field is added without a
        // further multiply by 31.
        int lastHashCode = 0;
        if (faceCropUrl != null) {
            hashCode = faceCropUrl.hashCode();
        } else {
            hashCode = 0;
        }
        int result = (seed + hashCode) * 31;
        String sceneUrl = this.sceneUrl;
        if (sceneUrl != null) {
            hashCode = sceneUrl.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        String faceCropUuid = this.faceCropUuid;
        if (faceCropUuid != null) {
            hashCode = faceCropUuid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        String sceneUuid = this.sceneUuid;
        if (sceneUuid != null) {
            hashCode = sceneUuid.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        Boolean bool = this.personDetected;
        if (bool != null) {
            hashCode = bool.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        StreamingProtocol streamingProtocol = this.streamingProtocol;
        if (streamingProtocol != null) {
            hashCode = streamingProtocol.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        PushStreamingData pushStreamingData = this.streamingData;
        if (pushStreamingData != null) {
            hashCode = pushStreamingData.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        String motionDetectionType = this.motionDetectionType;
        if (motionDetectionType != null) {
            lastHashCode = motionDetectionType.hashCode();
        }
        return result + lastHashCode;
    }

    /**
     * Prints every field, including URLs and ids, in the form PushDingInfo(name=value, ...).
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PushDingInfo(dingId=");
        stringBuilder.append(this.dingId);
        stringBuilder.append(", deviceId=");
        stringBuilder.append(this.deviceId);
        stringBuilder.append(", locationId=");
        stringBuilder.append(this.locationId);
        stringBuilder.append(", faceCropUrl=");
        stringBuilder.append(this.faceCropUrl);
        stringBuilder.append(", sceneUrl=");
        stringBuilder.append(this.sceneUrl);
        stringBuilder.append(", faceCropUuid=");
        stringBuilder.append(this.faceCropUuid);
        stringBuilder.append(", sceneUuid=");
        stringBuilder.append(this.sceneUuid);
        stringBuilder.append(", personDetected=");
        stringBuilder.append(this.personDetected);
        stringBuilder.append(", streamingProtocol=");
        stringBuilder.append(this.streamingProtocol);
        stringBuilder.append(", streamingData=");
        stringBuilder.append(this.streamingData);
        stringBuilder.append(", motionDetectionType=");
        stringBuilder.append(this.motionDetectionType);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * The order of writes here is the parcel layout that createFromParcel reads back. The flags
     * argument is not consulted, and 0 is passed on to the nested data.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.dingId);
        parcel.writeLong(this.deviceId);
        parcel.writeString(this.locationId);
        parcel.writeString(this.faceCropUrl);
        parcel.writeString(this.sceneUrl);
        parcel.writeString(this.faceCropUuid);
        parcel.writeString(this.sceneUuid);
        // A present Boolean is written as flag 1 followed by 1 or 0; null is a lone 0 flag.
        Boolean bool = this.personDetected;
        if (bool != null) {
            parcel.writeInt(1);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        StreamingProtocol streamingProtocol = this.streamingProtocol;
        if (streamingProtocol != null) {
            parcel.writeInt(1);
            // The constant name is turned back with Enum.valueOf, which throws
            // IllegalArgumentException for a name that is not a StreamingProtocol constant.
            parcel.writeString(streamingProtocol.name());
        } else {
            parcel.writeInt(0);
        }
        PushStreamingData pushStreamingData = this.streamingData;
        if (pushStreamingData != null) {
            parcel.writeInt(1);
            // Written inline with no class name in front, so the reader has to call
            // PushStreamingData.CREATOR directly.
            pushStreamingData.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.motionDetectionType);
    }

    public static final class PushDingInfoCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read takes the parcel in write
            // order. Each flag is read before its payload, and a 0 flag skips the payload read
            // entirely.
            return new PushDingInfo(in.readLong(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null,
                    in.readInt() != 0 ? Enum.valueOf(StreamingProtocol.class, in.readString()) : null,
                    in.readInt() != 0 ? (PushStreamingData) PushStreamingData.CREATOR.createFromParcel(in) : null, in.readString());
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts out null.
         */
        public final Object[] newArray(int i) {
            return new PushDingInfo[i];
        }
    }
}
