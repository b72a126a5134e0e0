/*
 * Wraps the list under user_locations; no constructor sets it, so it is null unless filled from
 * JSON.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ApiUserLocations
{
    @SerializedName("user_locations")
    private List<ApiLocation> userLocations;
    
    public final List<ApiLocation> getUserLocations() {
        return this.userLocations;
    }
}
