/*
 * Retrofit endpoints for in-flight calls: a wrapped list of all active calls and one call by
 * device and ding id.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.InflightDing;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InflightCallsApi {
    @GET("active_calls")
    Single<ActiveInflightDings> getActiveCalls();

    @GET("devices/{deviceId}/dings/{dingId}")
    Single<InflightDing> getInflightDing(@Path("deviceId") long deviceId, @Path("dingId") long dingId);
}
