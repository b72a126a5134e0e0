/*
 * Provider that opens the SharedPreferences file named "devices" each time get() is called. The
 * module is only checked for null and is otherwise unused, and a null context throws before the
 * file is opened.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class DevicesPreferencesFactory implements Provider {
   public final DeviceModule module;
   public final Provider<Context> contextProvider;

   @Override
   public Object get() {
      DeviceModule module = this.module;
      Context context = this.contextProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(context, "context");
      // Only this app can read the file.
      SharedPreferences sharedPreferences = context.getSharedPreferences("devices", Context.MODE_PRIVATE);
      // Android returns the same SharedPreferences object for the same name within a process, so
      // repeated get() calls share one file and its cached contents.
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
      return sharedPreferences;
   }

   public DevicesPreferencesFactory(DeviceModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }
}
