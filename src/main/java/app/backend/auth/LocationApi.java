/*
 * Retrofit GET whose leading slash resolves from the host root, not from the base URL's path.
 */
package app.backend.auth;

import app.api.model.ApiUserLocations;
import retrofit2.Call;
import retrofit2.http.GET;

public interface LocationApi {

  @GET("/devices/v1/locations")
  Call<ApiUserLocations> getLocations();
}
