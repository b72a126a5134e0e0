/*
 * Carries the SIP server address, TLS port and session id from a push payload's streaming data.
 * Gson fills it through the serialized names, and the class is also Parcelable. writeToParcel and
 * the creator use the same field order: port, then server IP, then session id. Any of the three
 * fields may be null, including the boxed port.
 */
package app.push.event;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FcmPushStreamingData implements Parcelable {

  public static final Parcelable.Creator CREATOR = new StreamingDataCreator();
  @SerializedName("sip_server_ip")
  private final String sipServerIp;
  @SerializedName("sip_session_id")
  private final String sipSessionId;
  @SerializedName("sip_server_tls_port")
  private final Integer sipServerTlsPort;

  public final String getSipServerIp() {
    return this.sipServerIp;
  }

  public final Integer getSipServerTlsPort() {
    return this.sipServerTlsPort;
  }

  public final String getSipSessionId() {
    return this.sipSessionId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The parameter order, port then IP then session id, matches the order in which the creator
   * reads the values from a parcel.
   */
  public FcmPushStreamingData(Integer sipServerTlsPort, String sipServerIp, String sipSessionId) {
    this.sipServerTlsPort = sipServerTlsPort;
    this.sipServerIp = sipServerIp;
    this.sipSessionId = sipSessionId;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FcmPushStreamingData) {
        FcmPushStreamingData data = (FcmPushStreamingData) other;
        if (Intrinsics.areEqual(this.sipServerTlsPort, data.sipServerTlsPort) && Intrinsics.areEqual(this.sipServerIp, data.sipServerIp) && Intrinsics.areEqual(this.sipSessionId, data.sipSessionId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int sessionIdHash = 0;
    Integer port = this.sipServerTlsPort;
    int portHash;
    if (port != null) {
      portHash = port.hashCode();
    } else {
      portHash = 0;
    }

    String value = this.sipServerIp;
    int ipHash;
    if (value != null) {
      ipHash = value.hashCode();
    } else {
      ipHash = 0;
    }

    value = this.sipSessionId;
    if (value != null) {
      sessionIdHash = value.hashCode();
    }

    // With port 443 and both strings null, the hash is (443*31+0)*31+0 = 425723.
    return (portHash * 31 + ipHash) * 31 + sessionIdHash;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("FcmPushStreamingData(sipServerTlsPort=").append(this.sipServerTlsPort).append(", sipServerIp=").append(this.sipServerIp).append(", sipSessionId=");
    StringHelper.appendTwo(builder, this.sipSessionId, ")");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    Integer sipServerTlsPort = this.sipServerTlsPort;
    // A present port is written as 1 followed by its value; a missing one as a single 0.
    if (sipServerTlsPort != null) {
      parcel.writeInt(1);
      parcel.writeInt(sipServerTlsPort);
    } else {
      parcel.writeInt(0);
    }

    // The strings follow the port fields. Parcel.writeString accepts null, and readString returns
    // it as null.
    parcel.writeString(this.sipServerIp);
    parcel.writeString(this.sipSessionId);
  }

  public static final class StreamingDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Reads the presence flag first, and only when it is nonzero is the next int the port. For
      // port 443 the parcel holds 1, 443 and then the two strings; with no port it holds 0 and
      // then the strings. Java evaluates arguments left to right, so the reads follow the write
      // order.
      return new FcmPushStreamingData(in.readInt() != 0 ? in.readInt() : null, in.readString(), in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new FcmPushStreamingData[size];
    }

  }
}
