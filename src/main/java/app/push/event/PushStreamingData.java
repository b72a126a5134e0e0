/*
 * Holds the optional SIP connection details of a ding (TLS port, server address and session id) as
 * a Parcelable value with field-wise equals, hashCode and toString. PushDingInfo writes it inline
 * into its own parcel, so this write order is also part of that larger layout.
 */
package app.push.event;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PushStreamingData implements Parcelable {
    public static final Creator CREATOR = new PushStreamingDataCreator();
    /**
     * Nullable; a presence flag in the parcel keeps a null port apart from port 0.
     */
    public final Integer sipServerTlsPort;
    public final String sipServerIp;
    public final String sipSessionId;

    public PushStreamingData(Integer sipServerTlsPort, String sipServerIp, String sipSessionId) {
        this.sipServerTlsPort = sipServerTlsPort;
        this.sipServerIp = sipServerIp;
        this.sipSessionId = sipSessionId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only when port, address and session id all match, with two nulls counting as a match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PushStreamingData) {
                PushStreamingData pushStreamingData = (PushStreamingData) obj;
                if (Intrinsics.areEqual(this.sipServerTlsPort, pushStreamingData.sipServerTlsPort) && Intrinsics.areEqual(this.sipServerIp, pushStreamingData.sipServerIp) && Intrinsics.areEqual(this.sipSessionId, pushStreamingData.sipSessionId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Chains the three fields by 31 in the order equals checks them; for port 5 with both strings
     * null the result is 5 * 31 * 31 = 4805.
     */
    public int hashCode() {
        int hashCode;
        Integer num = this.sipServerTlsPort;
        int lastHashCode = 0;
        if (num != null) {
            hashCode = num.hashCode();
        } else {
            hashCode = 0;
        }
        int result = hashCode * 31;
        String str = this.sipServerIp;
        if (str != null) {
            hashCode = str.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result + hashCode) * 31;
        str = this.sipSessionId;
        if (str != null) {
            lastHashCode = str.hashCode();
        }
        return hashCode + lastHashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PushStreamingData(sipServerTlsPort=");
        stringBuilder.append(this.sipServerTlsPort);
        stringBuilder.append(", sipServerIp=");
        stringBuilder.append(this.sipServerIp);
        stringBuilder.append(", sipSessionId=");
        stringBuilder.append(this.sipSessionId);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * A present port takes two ints, flag 1 and then the value; the two strings always follow.
     */
    public void writeToParcel(Parcel parcel, int i) {
        int value = 0;
        Integer num = this.sipServerTlsPort;
        // A null port is written as a single 0 flag
        if (num != null) {
            parcel.writeInt(1);
            value = num.intValue();
        }
        parcel.writeInt(value);
        parcel.writeString(this.sipServerIp);
        parcel.writeString(this.sipSessionId);
    }

    public static final class PushStreamingDataCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            // Reads the flag before the port, matching writeToParcel; a 0 flag gives a null port
            // and consumes no second int.
            return new PushStreamingData(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString());
        }

        public final Object[] newArray(int i) {
            return new PushStreamingData[i];
        }
    }
}
