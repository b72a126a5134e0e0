/*
 * Opens the app-private SharedPreferences file named SettingsLocalStorage for the settings
 * storage.
 */
package app.settings.di;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SharedPreferencesProvider implements javax.inject.Provider {
  public final SettingsModule module;
  public final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesProvider(SettingsModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    SettingsModule module = this.module;
    Context context = contextProvider.get();
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(context, "context");
    // Android hands back the same SharedPreferences object for a given name within one process, so
    // repeated get calls share one in-memory copy. MODE_PRIVATE limits the file to this app.
    SharedPreferences sharedPreferences = context.getSharedPreferences("SettingsLocalStorage", Context.MODE_PRIVATE);
    Objects.requireNonNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return sharedPreferences;
  }
}
