/*
 * Bundles a parsed push into a Parcelable: ding info, the aps message, a PushAction and a subtype
 * string, none of which may be null. writeToParcel writes ding, then aps, then the action's name,
 * then the subtype. The creator reads them back in exactly that order, delegating to the
 * PushDingInfo and ApsData creators. A change to either side must be mirrored on the other.
 */
package app.push.event;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringHelper;

import com.quarolor.pn_parser.PushAction;

import kotlin.jvm.internal.Intrinsics;

public final class PushData implements Parcelable {

  public static final Parcelable.Creator CREATOR = new PushDataCreator();
  public final PushDingInfo ding;
  public final ApsData aps;
  public final PushAction action;
  public final String subType;

  @Override
  public int describeContents() {
    return 0;
  }

  public PushData(PushDingInfo ding, ApsData aps, PushAction action, String subType) {
    // Null arguments are rejected here, which lets writeToParcel call into ding, aps and action
    // directly.
    Intrinsics.checkNotNullParameter(ding, "ding");
    Intrinsics.checkNotNullParameter(aps, "aps");
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(subType, "subType");
    this.ding = ding;
    this.aps = aps;
    this.action = action;
    this.subType = subType;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PushData) {
        PushData data = (PushData) other;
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
    PushDingInfo ding = this.ding;
    int actionHash = 0;
    int dingHash = ding != null ? ding.hashCode() : 0;
    ApsData aps = this.aps;
    int apsHash;
    if (aps != null) {
      apsHash = aps.hashCode();
    } else {
      apsHash = 0;
    }

    PushAction action = this.action;
    if (action != null) {
      actionHash = action.hashCode();
    }

    String subType = this.subType;
    // Combines the hashes in the order ding, aps, action, subType, multiplying by 31 at each step,
    // matching the fields equals compares.
    return ((dingHash * 31 + apsHash) * 31 + actionHash) * 31 + (subType != null ? subType.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilder("PushData(ding=").append(this.ding).append(", aps=").append(this.aps).append(", action=").append(this.action).append(", subType=");
    StringHelper.appendTwo(builder, this.subType, ")");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    this.ding.writeToParcel(parcel, 0);
    this.aps.writeToParcel(parcel, 0);
    // The action is stored by its name rather than its ordinal. A name the enum does not have
    // makes Enum.valueOf throw when the parcel is read.
    parcel.writeString(this.action.name());
    parcel.writeString(this.subType);
  }

  public static final class PushDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Arguments are evaluated left to right, so each nested creator consumes its own part of the
      // parcel before the next read starts.
      return new PushData((PushDingInfo) PushDingInfo.CREATOR.createFromParcel(in), (ApsData) ApsData.CREATOR.createFromParcel(in), Enum.valueOf(PushAction.class, in.readString()), in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new PushData[size];
    }
  }
}
