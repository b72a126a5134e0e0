/*
 * Holds the connection object that Gson fills from the "connection" key of a device's "alerts"
 * JSON. Equality, hash and text form all depend on that one field alone.
 */
package app.device;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.quarolor.answer.device.Connection;

import kotlin.jvm.internal.Intrinsics;
import app.util.StringHelper;

public final class Alerts implements Serializable {
   @SerializedName("connection")
   private Connection connection;

   public final Connection getConnection() {
      return this.connection;
   }

   /**
    * A null connection hashes to 0, so two instances that both lack a connection hash alike and
    * also compare equal.
    */
   @Override
   public int hashCode() {
      Connection connection = this.connection;
      int hash;
      if (connection != null) {
         hash = connection.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = StringHelper.newBuilder("Alerts(connection=");
      builder.append(this.connection);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once; otherwise only another Alerts whose connection is
      // equal counts, with null matching null.
      if (this != other) {
         if (other instanceof Alerts) {
            Alerts otherAlerts = (Alerts)other;
            if (Intrinsics.areEqual(this.connection, otherAlerts.connection)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
