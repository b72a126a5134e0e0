/*
 * Each get call makes a new MainActivityBuilder bound to the held component, passing null as its
 * argument.
 */
package app.di2;

import javax.inject.Provider;

public class PushBackendFactory implements Provider<Object> {
  public final AppComponent component;

  public PushBackendFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MainActivityBuilder(null);
  }
}
