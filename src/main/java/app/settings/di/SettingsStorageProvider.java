package app.settings.di;

import android.content.SharedPreferences;

/**
 * Wraps the injected SharedPreferences in a new SettingsStorage on every get().
 */
public final class SettingsStorageProvider implements h0.a.a {
  public final h0.a.a<SharedPreferences> sharedPreferencesProvider;

  public SettingsStorageProvider(h0.a.a<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Object get() {
    SharedPreferences preferences = sharedPreferencesProvider.get();
    return new SettingsStorage(preferences);
  }
}
