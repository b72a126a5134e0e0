/*
 * Sends device commands through DeviceApi. Each call is wrapped first in mapNetworkError and then
 * in retryDelayedIfPossible, with the arguments 1 and one second plus the network failure
 * reporter. Enabling motion alerts and enabling motion recording pass errors on to the subscriber.
 * Disabling motion alerts builds a notification request keyed by the deviceUuid from the metadata
 * provider, and it swallows any failure after logging it.
 */
package app.device;

import java.util.concurrent.TimeUnit;

import app.helpers.AppExtensionsKt;
import app.backend.auth.MetaDataProvider;
import app.inject.platform.NetworkFailureReporter;

import com.quarolor.answer.device.MainAppAlertType;

import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceNetworkRepository {
   public final DeviceApi deviceApi;
   public final MetaDataProvider deviceMetaProvider;
   public final NetworkFailureReporter networkAnalytics;

   public final Completable enableMotionAlerts(long deviceId) {
      return AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(this.deviceApi.subscribeMotions(deviceId)), 1, 1L, TimeUnit.SECONDS, this.networkAnalytics);
   }

   public final Completable disableMotionAlerts(long deviceId) {
      // build() is called on each disable request, and a null deviceUuid makes the next check
      // throw in this method, before any network call is made.
      String hardwareId = this.deviceMetaProvider.build().deviceUuid;
      Intrinsics.checkNotNullExpressionValue(hardwareId, "deviceMetaProvider.getMeta().hardwareId");
      MainAppAlertType[] alertTypes = new MainAppAlertType[]{MainAppAlertType.MOTION_ALERTS};
      MainAppAlertRequest request = new MainAppAlertRequest(null, hardwareId, deviceId, alertTypes, 1);
      Completable completable = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(this.deviceApi.updateNotifications(request)), 1, 1L, TimeUnit.SECONDS, this.networkAnalytics);
      // The logger sees whatever error is left after the retry, and onErrorComplete then turns it
      // into completion, so a caller never observes a failed disable.
      Completable result = completable.doOnError(MotionAlertsErrorLogger.INSTANCE).onErrorComplete();
      Intrinsics.checkNotNullExpressionValue(result, "deviceApi.disableMainApp\u2026       .onErrorComplete()");
      return result;
   }

   /**
    * Turns motion recording (the device's motion_detection_enabled setting) on, with the same
    * retry arguments as the other device requests.
    */
   public final Completable enableMotionRecording(long deviceId) {
      return AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(this.deviceApi.updateSettings(deviceId, new DeviceSettingsRequest(new MotionSettings(true)))), 1, 1L, TimeUnit.SECONDS, this.networkAnalytics);
   }

   public DeviceNetworkRepository(DeviceApi deviceApi, MetaDataProvider deviceMetaProvider, NetworkFailureReporter networkAnalytics) {
      Intrinsics.checkNotNullParameter(deviceApi, "deviceApi");
      Intrinsics.checkNotNullParameter(deviceMetaProvider, "deviceMetaProvider");
      Intrinsics.checkNotNullParameter(networkAnalytics, "networkAnalytics");
      this.deviceApi = deviceApi;
      this.deviceMetaProvider = deviceMetaProvider;
      this.networkAnalytics = networkAnalytics;
   }
}
