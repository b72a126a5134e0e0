/*
 * Gson writes the endpoint field by reflection from the "endpoint" key, and getEndpoint hands back
 * that same reference unchecked.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped streaming configuration of a device: the endpoint live view talks to for pan/tilt.
 * An absent key is null.
 */
public final class DeviceStreamingConfig {
   @SerializedName("endpoint")
   private StreamingEndpoint endpoint;

   public final StreamingEndpoint getEndpoint() {
      return this.endpoint;
   }
}
