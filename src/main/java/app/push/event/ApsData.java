/*
 * Holds a push notification's message text as a Parcelable, so it can be written to a Parcel, for
 * example as part of PushData. Equality and hashing depend on that text alone.
 */
package app.push.event;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ApsData implements Parcelable {

  public static final Parcelable.Creator CREATOR = new ApsDataCreator();
  public final String notificationMsg;

  @Override
  public int describeContents() {
    return 0;
  }

  public ApsData(String notificationMsg) {
    // Rejects a null message. A parcel whose string reads back as null therefore also fails inside
    // createFromParcel.
    Intrinsics.checkNotNullParameter(notificationMsg, "notificationMsg");
    this.notificationMsg = notificationMsg;
  }

  @Override
  public boolean equals(Object other) {
    // Two instances are equal when the other object is an ApsData with the same message. hashCode
    // uses the same field, which keeps the two methods consistent.
    if (this != other) {
      if (other instanceof ApsData) {
        ApsData data = (ApsData) other;
        if (Intrinsics.areEqual(this.notificationMsg, data.notificationMsg)) {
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
    String message = this.notificationMsg;
    return message != null ? message.hashCode() : 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("ApsData(notificationMsg=");
    StringHelper.appendTwo(builder, this.notificationMsg, ")");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The only field is written as one string, and createFromParcel reads it back from the same
    // position.
    parcel.writeString(this.notificationMsg);
  }

  public static final class ApsDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      return new ApsData(in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new ApsData[size];
    }
  }
}
