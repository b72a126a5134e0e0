/*
 * Maps the top level of a push payload for Gson: the "subtype" string, an "action" value, the
 * "aps" object and the "ding" object. The class has no constructor or setter, so any key missing
 * from the JSON leaves its field null. Equality, hashing and toString all cover the same four
 * fields.
 */
package app.push.event;

import app.util.StringHelper;

import com.quarolor.pn_parser.FcmPushAction;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FcmPushData {

  @SerializedName("subtype")
  private String subType;
  @SerializedName("action")
  private FcmPushAction action;
  @SerializedName("aps")
  private FcmApsData aps;
  @SerializedName("ding")
  private FcmPushDingInfo ding;

  public final FcmPushAction getAction() {
    return this.action;
  }

  public final FcmApsData getAps() {
    return this.aps;
  }

  public final FcmPushDingInfo getDing() {
    return this.ding;
  }

  public final String getSubType() {
    return this.subType;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FcmPushData) {
        FcmPushData data = (FcmPushData) other;
        // Compares all four fields null-safely, so two payloads with every field missing are
        // equal.
        if (Intrinsics.areEqual(this.ding, data.ding) && Intrinsics.areEqual(this.aps, data.aps) && Intrinsics.areEqual(this.action, data.action) && Intrinsics.areEqual(this.subType, data.subType)) {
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
    FcmPushDingInfo ding = this.ding;
    int actionHash = 0;
    int dingHash = ding != null ? ding.hashCode() : 0;
    FcmApsData aps = this.aps;
    int apsHash;
    if (aps != null) {
      apsHash = aps.hashCode();
    } else {
      apsHash = 0;
    }

    FcmPushAction action = this.action;
    if (action != null) {
      actionHash = action.hashCode();
    }

    String subType = this.subType;
    // Combines the hashes in the order ding, aps, action, subType, multiplying by 31 at each step,
    // and a null field adds 0. With hashes 1, 2, 3 and 4 the result is ((1*31+2)*31+3)*31+4 =
    // 31810.
    return ((dingHash * 31 + apsHash) * 31 + actionHash) * 31 + (subType != null ? subType.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("FcmPushData(ding=").append(this.ding).append(", aps=").append(this.aps).append(", action=").append(this.action).append(", subType=");
    StringHelper.appendTwo(builder, this.subType, ")");
    return builder.toString();
  }
}
