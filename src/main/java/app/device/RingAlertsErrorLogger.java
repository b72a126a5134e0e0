/*
 * Shared error consumer that logs a failed disable of ring alerts under the
 * DeviceNetworkRepository tag.
 */
package app.device;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class RingAlertsErrorLogger<T> implements Consumer {
   public static final RingAlertsErrorLogger INSTANCE = new RingAlertsErrorLogger<>();

   @Override
   public void accept(Object error) {
      Logger2.error("DeviceNetworkRepository", "failed to disable main app ring alerts", (Throwable) error);
   }
}
