package app.di2;

import javax.inject.Provider;

public class NetworkMonitorFactory implements Provider<Object> {
  public final AppComponent component;

  public NetworkMonitorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * A new inner component object is returned on each call.
   */
  @Override
  public Object get() {
    return component.new AccountSettingsBuilder(null);
  }
}
