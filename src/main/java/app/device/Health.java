/*
 * Holds the ptz_connected value of a device health payload, which Gson reads through
 * PtzAccessoryAdapter into a ConnectionState, with equality, hash and string forms built on that
 * one field.
 */
package app.device;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quarolor.answer.device.PtzAccessoryAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class Health {

  @JsonAdapter(PtzAccessoryAdapter.class) @SerializedName("ptz_connected")
  private final ConnectionState ptzConnected = null;

  public Health() {
  }

  public final ConnectionState getPtzConnected() {
    return this.ptzConnected;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof Health) {
        Health health = (Health) obj;
        // ConnectionState does not override equals, so this holds only when both fields are the
        // same instance or both null; two NamedConnectionState objects with the same label compare
        // unequal.
        if (Intrinsics.areEqual(this.ptzConnected, health.ptzConnected)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    ConnectionState connectionState = this.ptzConnected;
    if (connectionState != null) {
      return connectionState.hashCode();
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder r = new StringBuilder("Health(ptzConnected=");
    r.append(this.ptzConnected);
    r.append(")");
    return r.toString();
  }
}
