/*
 * Holds the alert text of a push payload's "aps" object, which Gson fills through the serialized
 * name "alert". Equality and hashing depend on that text alone.
 */
package app.push.event;

import app.util.StringHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FcmApsData {

  /**
   * No constructor or setter assigns this field, so it stays null unless Gson finds the "alert"
   * key.
   */
  @SerializedName("alert")
  private String alert;

  public final String getAlert() {
    return this.alert;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FcmApsData) {
        FcmApsData data = (FcmApsData) other;
        if (Intrinsics.areEqual(this.alert, data.alert)) {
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
    String alert = this.alert;
    return alert != null ? alert.hashCode() : 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("FcmApsData(notificationMsg=");
    StringHelper.appendTwo(builder, this.alert, ")");
    return builder.toString();
  }
}
