/*
 * Empty module object; SharedPreferencesProvider only checks that it is non-null.
 */
package app.settings.di;

public final class SettingsModule {
}
