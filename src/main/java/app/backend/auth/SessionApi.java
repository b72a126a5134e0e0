/*
 * Retrofit calls for a session's lifecycle: start one and fetch the profile, both answered as
 * ApiAuthResponse, fetch a snapshot as a raw body, end the session and register the device.
 */
package app.backend.auth;

import app.api.model.ApiAuthResponse;
import app.api.model.HostDeviceRequest;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SessionApi
{
    @POST("session")
    Call<ApiAuthResponse> startSession(@Body HostDeviceRequest request);

    @GET("profile")
    Call<ApiAuthResponse> getProfile();

    /**
     * The uuid travels as a query parameter; the literal "uuid" in the path is not substituted.
     */
    @GET("snapshots/uuid")
    Call<ResponseBody> getSnapshot(@Query("uuid") String uuid);

    @DELETE("session")
    Call<Void> endSession();

    @PUT("device")
    Call<Void> registerDevice(@Body HostDeviceRequest hostDeviceRequest);
}
