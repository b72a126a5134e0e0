/*
 * Maps the current floodlight state to a Completable that requests the opposite state for one
 * device and reports progress through the manager. On subscribe, PendingLightsConsumer emits a
 * pending state; on success, LightsStateAction records the time and the final state. On failure,
 * LightsToggleErrorHandler logs the error, which still reaches the subscriber. The request uses
 * the repository's API and retry settings directly instead of going through a repository method.
 */
package app.device;

import java.util.concurrent.TimeUnit;

import app.helpers.AppExtensionsKt;

import com.quarolor.answer.device.LiveViewActionsManager;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class LightsToggleFunction<T, R> implements Function {
   public final LiveViewActionsManager manager;
   public final long deviceId;

   @Override
   public Object apply(Object o) {
      Boolean lightsOn = (Boolean) o;
      Intrinsics.checkNotNullParameter(lightsOn, "isLightsCurrentlyOn");
      DeviceManager deviceManager = this.manager.deviceManager;
      long deviceId = this.deviceId;
      DeviceNetworkRepository repository;
      Completable toggle;
      // Lights that are off lead to a floodlightOn request, and lights that are on lead to a
      // floodlightOff request.
      if (!lightsOn) {
         repository = deviceManager.deviceNetworkRepository;
         toggle = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.floodlightOn(deviceId)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
      } else {
         repository = deviceManager.deviceNetworkRepository;
         toggle = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.floodlightOff(deviceId)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
      }

      return toggle.doOnSubscribe(new PendingLightsConsumer<>(this, lightsOn))
              .doOnComplete(new LightsStateAction(this, lightsOn))
              .doOnError(new LightsToggleErrorHandler<>(lightsOn));
   }

   public LightsToggleFunction(LiveViewActionsManager manager, long deviceId) {
      this.manager = manager;
      this.deviceId = deviceId;
   }
}
