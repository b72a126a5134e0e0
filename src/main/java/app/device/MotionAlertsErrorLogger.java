/*
 * Shared error consumer that logs a failed disable of motion alerts under the
 * DeviceNetworkRepository tag; disableMotionAlerts calls it before swallowing the error.
 */
package app.device;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class MotionAlertsErrorLogger<T> implements Consumer {
   public static final MotionAlertsErrorLogger INSTANCE = new MotionAlertsErrorLogger<>();

   @Override
   public void accept(Object error) {
      Logger2.error("DeviceNetworkRepository", "failed to disable main app motion alerts", (Throwable) error);
   }
}
