/*
 * get returns exactly what appProvider returns, with no wrapping or null check, so its result and
 * lifetime follow that provider.
 */
package app.di2;

import com.quarolor.answer.app.App;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
  public final AppModule module;
  public final Provider<App> appProvider;

  public ContextProvider(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Same pass-through as AppProvider: returns the injected App; the module is unused.
   */
  @Override
  public Object get() {
    return appProvider.get();
  }
}
