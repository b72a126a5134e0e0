/*
 * Retrofit GET call that fetches one device's health by id and emits it as a single response.
 */
package app.devicehealth;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeviceHealthApi {
    @GET("doorbots/{deviceId}/health")
    Single<DeviceHealthResponse> fetchDeviceHealth(@Path("deviceId") long deviceId);
}
