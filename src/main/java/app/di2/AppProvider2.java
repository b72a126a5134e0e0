package app.di2;

import com.quarolor.answer.app.App;

import javax.inject.Provider;

public final class AppProvider2 implements Provider {
  public final AppModule module;
  public final Provider<App> appProvider;

  public AppProvider2(AppModule module, Provider<App> appProvider) {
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
