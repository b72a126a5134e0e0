/*
 * Wraps the SharedPreferences from the injected Provider in a new SettingsStorage on each get; the
 * storage holds nothing beyond that reference.
 */
package app.settings.di;

import android.content.SharedPreferences;

public final class SettingsStorageProvider implements javax.inject.Provider {
  public final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsStorageProvider(javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Object get() {
    SharedPreferences preferences = sharedPreferencesProvider.get();
    return new SettingsStorage(preferences);
  }
}
