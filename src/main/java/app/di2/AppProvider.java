/*
 * Supplies the App instance by delegating to an injected provider and returning whatever that
 * provider gives, with no wrapping or caching.
 */
package app.di2;

import com.quarolor.answer.app.App;

import javax.inject.Provider;

public final class AppProvider implements Provider {
  public final AppModule module;
  public final Provider<App> appProvider;

  public AppProvider(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    return appProvider.get();
  }
}
