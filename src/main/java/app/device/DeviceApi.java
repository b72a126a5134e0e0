/*
 * Retrofit interface for device endpoints: settings and notification updates, motion and ring
 * alert subscriptions, siren and floodlight switches, motion snooze, and device reads. Each
 * command returns a Completable that carries no response value, and the two reads return Singles
 * parsed into Device or DevicesResponse. Retrofit sends no request until the returned stream is
 * subscribed.
 */
package app.device;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceApi {
   /**
    * The leading slash makes Retrofit resolve this path from the host root, dropping any path
    * segment of the base URL, unlike the relative paths below.
    */
   @PATCH("/devices/v1/devices/{device_id}/settings")
   Completable updateSettings(@Path("device_id") long deviceId, @Body DeviceSettingsRequest request);

   @PUT("devices/qva_notifications")
   Completable updateNotifications(@Body MainAppAlertRequest request);

   @POST("doorbots/{device_id}/motions_subscribe")
   Completable subscribeMotions(@Path("device_id") long deviceId);

   @POST("doorbots/{device_id}/motions_unsubscribe")
   Completable unsubscribeMotions(@Path("device_id") long deviceId);

   @PUT("doorbots/{device_id}/siren_off")
   Completable sirenOff(@Path("device_id") long deviceId);

   @PUT("doorbots/{device_id}/siren_on")
   Completable sirenOn(@Path("device_id") long deviceId);

   @PUT("doorbots/{device_id}/floodlight_light_off")
   Completable floodlightOff(@Path("device_id") long deviceId);

   @PUT("doorbots/{device_id}/floodlight_light_on")
   Completable floodlightOn(@Path("device_id") long deviceId);

   @POST("doorbots/{device_id}/subscribe")
   Completable subscribeRingAlerts(@Path("device_id") long deviceId);

   @POST("doorbots/{device_id}/unsubscribe")
   Completable unsubscribeRingAlerts(@Path("device_id") long deviceId);

   /**
    * time is sent as a URL query parameter, not in a request body.
    */
   @POST("doorbots/{device_id}/motion_snooze")
   Completable snoozeMotionAlerts(@Path("device_id") long deviceId, @Query("time") int time);

   @POST("doorbots/{device_id}/motion_snooze/clear")
   Completable clearMotionSnooze(@Path("device_id") long deviceId);

   @GET("ring_devices/{device_id}")
   io.reactivex.Single<Device> getDevice(@Path("device_id") long deviceId);

   @GET("ring_devices")
   io.reactivex.Single<DevicesResponse> getDevices();
}
