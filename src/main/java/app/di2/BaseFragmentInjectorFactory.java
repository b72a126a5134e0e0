/*
 * Supplies ActivityInjectorBuilder objects bound to the stored AppComponent as enclosing instance;
 * if component is null, get throws NullPointerException.
 */
package app.di2;

import javax.inject.Provider;

public class BaseFragmentInjectorFactory implements Provider<Object> {
  public final AppComponent component;

  public BaseFragmentInjectorFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * Each call creates a new inner component object; no caching happens.
   */
  @Override
  public Object get() {
    return component.new ActivityInjectorBuilder(null);
  }
}
