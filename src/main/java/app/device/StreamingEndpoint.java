/*
 * Gson writes the final id field by reflection from the "id" key.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped streaming endpoint; id names it in the live view's RPC messages.
 */
public final class StreamingEndpoint {
   @SerializedName("id")
   public final String id = null;
}
