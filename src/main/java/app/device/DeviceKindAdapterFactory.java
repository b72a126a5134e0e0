/*
 * Provider that returns a new DeviceKindAdapter on each get(); InstanceHolder keeps one shared
 * factory, which has no fields.
 */
package app.device;

import com.quarolor.answer.device.DeviceKindAdapter;

import javax.inject.Provider;

public final class DeviceKindAdapterFactory implements Provider {
   @Override
   public Object get() {
      return new DeviceKindAdapter();
   }

   public static final class InstanceHolder {
      public static final DeviceKindAdapterFactory INSTANCE = new DeviceKindAdapterFactory();
   }
}
