/*
 * Retrofit endpoints for dings, each returning a Single that emits one parsed response or fails.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.CapiDing;
import com.quarolor.nativestreaming.ding.InflightDing;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Collection;

public interface DingApi {
    @GET("dings/active")
    Single<Collection<CapiDing>> getActiveDings();

    /**
     * The id is substituted into the path, so dingId 42 requests dings/42.
     */
    @GET("dings/{dingId}")
    Single<CapiDing> getDing(@Path("dingId") long dingId);

    @POST("doorbots/{deviceId}/live_call")
    Single<InflightDing> createLiveCall(@Path("deviceId") long deviceId);

    @POST("doorbots/{deviceId}/live_view")
    Single<CapiDing> createLiveView(@Path("deviceId") long deviceId);
}
